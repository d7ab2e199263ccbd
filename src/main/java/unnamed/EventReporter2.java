/*
 * Thread-safe queue of analytics events. track wraps each event with its type and a timestamp.
 * flush hands a copy of the queue to the callback outside the lock. handleResponse later removes
 * exactly the objects that were sent, so events tracked in between stay queued.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的缓存：track 记下事件，flush 把未上报的事件（{"list": [...]}）交给回调上报，
 * 上报成功后 handleResponse 收到上报的内容，移除其中的事件
 */
final class EventReporter2 {
    private final StatsCallback callback;
    private final List<JSONObject> pending = new ArrayList<>();

    EventReporter2(StatsCallback callback) {
        this.callback = callback;
    }

    synchronized void track(String type, JSONObject data) {
        try {
            pending.add(new JSONObject().put("type", type).put("data", data)
                    .put("time", System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void flush() {
        JSONObject json = new JSONObject();
        synchronized (this) {
            if (pending.isEmpty()) {
                // An empty queue skips the callback entirely.
                return;
            }
            try {
                // new JSONArray(pending) copies the list, so later track calls do not change what
                // is sent; the event objects themselves are shared.
                json.put("list", new JSONArray(pending));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // The callback runs outside the lock, so a slow upload does not block track.
        callback.onStatsReady(json);
    }

    synchronized void handleResponse(JSONObject sent) {
        JSONArray list = sent == null ? null : sent.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // JSONObject does not override equals, so removal matches by identity. It works only
            // with the very objects placed in the list by flush; JSON parsed back from text would
            // remove nothing.
            pending.remove(list.opt(i));
        }
    }
}
