/*
 * Callback that receives a single selected-or-not flag when a check changes.
 */
package unnamed;

public interface CheckListener {
    void onCheck(boolean isSelect);
}
