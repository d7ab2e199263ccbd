package unnamed;

/**
 * <p>
 * 简单回调
 * </p>
 */

public interface SimpleCallback {
    void onStart();

    void onStop();
}
