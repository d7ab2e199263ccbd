/*
 * Listener told when a position changes and when a position is selected.
 */
package unnamed;

public interface IntListener {
    void onIndexChanged(int position);

    void onIndexSelected(int position);
}
