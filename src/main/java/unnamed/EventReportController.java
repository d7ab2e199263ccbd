/*
 * Sends reports to a server endpoint built from the SDK host, this controller's function name and
 * a per-call path. postCount and postEvent put their arguments into a JSON body and POST it, and
 * their callbacks only write log lines. fetchUserAgent sends the device's two user agent strings
 * and hands the reply to the caller's listeners. In all three methods, exceptions thrown while
 * building the request are caught and printed, so nothing is sent and callers get no error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.net.URLEncoder;

import org.json.JSONObject;

public class EventReportController extends BaseNetController {
    public EventReportController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return SecureStrings.decrypt("");
    }

    @Override
    protected String getUrl(String path) {
        // Every request URL is formed here, so all three methods share the same host and function
        // name and differ only in path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), path);
    }

    public void postCount(final int count) {
        String path = SecureStrings.decrypt("");
        String url = getUrl(path);

        try {
            JSONObject json = new JSONObject();
            json.put(SecureStrings.decrypt(""), count);

            // Failures reach only the log, and there is no retry.
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(response -> LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt("")))
                    .Fail(error -> LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt("") + error.getMessage()))
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postEvent(final int eventId, final String jsonString) {
        String path = SecureStrings.decrypt("");
        String url = getUrl(path);

        try {
            JSONObject json = new JSONObject();
            json.put(SecureStrings.decrypt(""), eventId);
            // The event data is placed in the body as a string field, not as a nested JSON object.
            json.put(SecureStrings.decrypt(""), jsonString);

            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(response -> LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt("") + eventId + SecureStrings.decrypt("") + jsonString + SecureStrings.decrypt("")))
                    .Fail(error -> LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt("") + error.getMessage()))
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two methods, this builds its request through SecurityNetRequest with the
     * inherited context, and passes the caller's success and error listeners straight through.
     */
    public void fetchUserAgent(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String path = SecureStrings.decrypt("");
        String url = getUrl(path);

        try {
            JSONObject json = new JSONObject();
            String ua = Machine.getUserAgentWeb();
            String userAgent = Machine.getUserAgentHttp();
            // A user agent that is null or empty is left out of the body, so the body can reach
            // the server with neither field.
            if (!TextUtils.isEmpty(ua)) {
                // The strings are URL-encoded before being put into the JSON.
                json.put(SecureStrings.decrypt(""), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(userAgent)) {
                json.put(SecureStrings.decrypt(""), URLEncoder.encode(userAgent));
            }

            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    // 数据请求失败
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();

            request.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
