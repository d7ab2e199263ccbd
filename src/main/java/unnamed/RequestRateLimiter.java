/*
 * Adds completed calls inside a sliding time window to calls still in flight, and returns 6 from
 * shouldBlock once that sum reaches the maximum. onStart records a key when the URL matches, and
 * onEnd turns that key into a completion timestamp. shouldBlock drops expired timestamps before it
 * counts. setLimit turns tracking on only when both values are positive, and while tracking is off
 * every hook returns early and shouldBlock returns 0.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Counts tracked calls within a time window and reports a block once the limit is reached.
 */
public class RequestRateLimiter implements NetworkEventListener {

  private int windowSeconds = 0;
  private int maxRequests = 0;

  /**
   * Keys of calls that have started but not ended; the key joins id and method, so repeated starts
   * with the same pair count once.
   */
  private Set pending = new HashSet();
  /**
   * Completion times from elapsedRealtime, oldest first, because offer appends to the tail.
   */
  private LinkedList<Long> timestamps = new LinkedList<>();
  private boolean enabled = false;

  private String buildKey(String id, String method) {
    return id + com.obraren.zoom.SecureStrings.decrypt("") + method;
  }

  private void evictExpired() {
    Long oldest = timestamps.peekFirst();
    while (oldest != null
        && SystemClock.elapsedRealtime() - oldest >= windowSeconds * 1000) {
      timestamps.poll();
      oldest = timestamps.peekFirst();
    }
  }

  /** Updates the request limit configuration. */
  public void setLimit(int windowSeconds, int maxRequests) {
    this.windowSeconds = windowSeconds;
    this.maxRequests = maxRequests;
    this.enabled = windowSeconds > 0 && maxRequests > 0;
    AppLogger.getInstance().log(com.obraren.zoom.SecureStrings.decrypt(""),
        com.obraren.zoom.SecureStrings.decrypt("") + windowSeconds + com.obraren.zoom.SecureStrings.decrypt("") + maxRequests
            + com.obraren.zoom.SecureStrings.decrypt("") + com.obraren.zoom.SecureStrings.decrypt(
            enabled ? "" : "") + com.obraren.zoom.SecureStrings.decrypt(""));
  }

  @Override
  public void onStart(String id, String method, String url) {
    if (!enabled) {
      return;
    }
    if (com.obraren.zoom.SecureStrings.decrypt("").equals(url)) {
      pending.add(buildKey(id, method));
    }
  }

  @Override
  public void onEnd(String id, String method, String url, int statusCode, String error) {
    if (!enabled) {
      return;
    }
    if (com.obraren.zoom.SecureStrings.decrypt("").equals(url)
        && pending.remove(buildKey(id, method))) {
      timestamps.offer(SystemClock.elapsedRealtime());
    }
  }

  @Override
  public int shouldBlock(String id, String method, String url, boolean record, boolean await) {
    if (!enabled) {
      return 0;
    }
    if (!com.obraren.zoom.SecureStrings.decrypt("").equals(method)) {
      return 0;
    }
    // When record is true the check is always skipped and the call is never blocked.
    if (record) {
      return 0;
    }

    evictExpired();
    // With maxRequests 5, three recent completions plus two pending calls give 5, so the method
    // returns 6; a total of 4 returns 0.
    int count = timestamps.size() + pending.size();
    StringBuffer buf = new StringBuffer(com.obraren.zoom.SecureStrings.decrypt(""));
    if (count >= maxRequests) {
      buf.append(com.obraren.zoom.SecureStrings.decrypt(""));
      AppLogger.getInstance().log(com.obraren.zoom.SecureStrings.decrypt(""), buf.toString());
      return 6;
    }
    AppLogger.getInstance().log(com.obraren.zoom.SecureStrings.decrypt(""), buf.toString());
    return 0;
  }
}
