/*
 * Callback for an ad becoming ready and for an ad being closed.
 */
package unnamed;

public interface AdStateListener {
    void onReady();

    void onClosed();
}
