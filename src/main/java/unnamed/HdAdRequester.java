/*
 * Singleton that makes ad-related HTTP calls using the application context. sendRequest fires a
 * GET through the shared NetWorker queue and only logs the outcome. requestAd goes through its own
 * HdAdHttpClient, parses one string field of the JSON reply into an HdAdBean with fastjson, and
 * reports the result to an AdListener2 on the UI thread. Parse failures, a missing jump protocol
 * and network errors all go through notifyFail.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.NetWorker;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

/**
 * desc   : 互动广告请求器
 */
public class HdAdRequester {

    private static final String TAG = SecureStrings.decrypt("");

    private Context context;
    private final HdAdHttpClient requester;

    private volatile static HdAdRequester instance;

    private HdAdRequester(Context context) {
        // Only the application context is kept, so no Activity is held. The context passed to
        // later getInstance calls is ignored once the instance exists.
        this.context = context.getApplicationContext();
        requester = new HdAdHttpClient(this.context);
    }

    public static HdAdRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdRequester.class) {
                if (instance == null) {
                    instance = new HdAdRequester(context);
                }
            }
        }
        return instance;
    }

    public void sendRequest(String url) {
        // Null or empty URLs are dropped without logging.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        // An empty JSONObject is sent as the body, and both listeners only log, so callers get no
        // result back.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + error.getMessage());
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    public void requestAd(String url, final AdListener2 listener) {
        requester.request(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optString returns an empty string when the key is absent, and that text goes
                // straight to fastjson.
                String contentInfo = jsonObject.optString(SecureStrings.decrypt(""));
                HdAdBean bean = JSON.parseObject(contentInfo, HdAdBean.class);
                if (bean == null) {
                    notifyFail(listener, SecureStrings.decrypt(""));
                    return;
                }

                // A bean without a jump protocol counts as a failure, so onAdLoaded is called only
                // for beans that have one.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(listener, SecureStrings.decrypt(""));
                } else {
                    // With a null listener, a successful load is dropped without logging, whereas
                    // notifyFail still logs failures.
                    if (listener != null) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                HdAdData data = new HdAdData(bean, listener);
                                listener.onAdLoaded(data);
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyFail(listener, volleyError.getMessage());
            }
        });
    }

    private void notifyFail(final AdListener2 listener, String msg) {
        final String message = msg;
        // Logging uses a null tag and happens before the null-listener check, so every failure is
        // logged.
        LogUtils.logi(null, msg);
        if (listener == null) {
            return;
        }

        // onFail is posted to the UI thread, the same thread onAdLoaded runs on.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(message);
            }
        });
    }
}
