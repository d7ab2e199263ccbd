package unnamed;

public interface TaskCallback {
    void onComplete(HttpResponse hr) throws Throwable;
}
