/*
 * Callback that reports progress as a current amount against a maximum, both as long values.
 */
package unnamed;

public interface ProgressListener {

  void onProgress(long max, long progress);
}
