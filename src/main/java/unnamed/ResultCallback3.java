package unnamed;

public interface ResultCallback3 {

    void onResult(boolean succeed, boolean needReload);
}
