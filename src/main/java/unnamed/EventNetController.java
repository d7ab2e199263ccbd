/*
 * Sends SDK event traffic over Volley through BaseNetController. submitEvent sends an event type,
 * count and time by PUT, submitRecord sends the same fields by POST, and fetchConfig sends a GET
 * whose JSON object has no fields. The URL paths, the function name and every JSON key come from
 * SecureStrings.decrypt at call time. Results reach the caller only through the success and error
 * listeners it passes in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class EventNetController extends BaseNetController {

    /**
     * Built from the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();

    public EventNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Overrides BaseNetController's hook; the text is decrypted again on every call.
        return SecureStrings.decrypt("");
    }

    /**
     * 提交事件
     * @param eventType 事件类型
     * @param currentNum 当前数
     * @param time 时间
     */
    public void submitEvent(int eventType, int currentNum, String time, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(SecureStrings.decrypt(""));
        try {
            JSONObject json = new JSONObject();
            json.put(SecureStrings.decrypt(""), eventType);
            json.put(SecureStrings.decrypt(""), currentNum);
            json.put(SecureStrings.decrypt(""), time);
            // Builds and queues the request in one chain. An exception while filling the JSON or
            // building is caught below and only logged, so neither listener fires for it.
            requestBuilder().Url(url).Json(json).Success(successListener).Fail(errorListener).Method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }

    }

    public void fetchConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(SecureStrings.decrypt(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder().Url(url).Json(json).Success(successListener).Fail(errorListener).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }

    }

    public void submitRecord(int eventType, int currentNum, String time, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(SecureStrings.decrypt(""));
        try {
            JSONObject json = new JSONObject();
            json.put(SecureStrings.decrypt(""), eventType);
            // The count key is written only for positive values, so zero or a negative count is
            // left out of the body, whereas submitEvent always sends it.
            if (currentNum > 0) {
                json.put(SecureStrings.decrypt(""), currentNum);
            }
            json.put(SecureStrings.decrypt(""), time);
            requestBuilder().Url(url).Json(json).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }
}
