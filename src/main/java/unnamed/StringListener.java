/*
 * Callback with four events, each receiving a string.
 */
package unnamed;

public interface StringListener {
    void onStart(String info);

    void onPause(String info);

    void onStop(String info);

    void onResult(String info);
}
