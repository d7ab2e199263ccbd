/*
 * A one-method callback that other code calls once some work has finished.
 */
package unnamed;

public interface CompletionListener {
	/**
	 * 完成时调用
	 */
	void onComplete();
}
