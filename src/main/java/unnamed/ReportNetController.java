/*
 * Posts event reports through the BaseNetController request builder. getHost picks the host from
 * the net mode reported by IModuleSceneAdService. Modes 0, 2 and 3 each have their own host, and
 * any other value falls to a last one. postEvent builds a JSON body from the param, event type,
 * event name and web user agent, then sends a POST request. Both outcomes are only logged, so the
 * caller gets no success or failure signal.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 *
 */
final class ReportNetController extends BaseNetController {

    /**
     * Log tag made of InsideGuideService.TAG with a suffix appended.
     */
    private static final String logTag = InsideGuideService.TAG + SecureStrings.decrypt("");

    ReportNetController(Context context) {
        super(context);
    }


    /**
     * 获取function
     */
    @Override
    protected String getFunName() {
        return SecureStrings.decrypt("");
    }

    @Override
    protected String getHost() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Mode 1 and any value not listed fall through to the final branch.
        if (service.getNetMode() == 0) {
            return SecureStrings.decrypt("");
        } else if (service.getNetMode() == 2) {
            return SecureStrings.decrypt("");
        } else if (service.getNetMode() == 3) {
            return SecureStrings.decrypt("");
        } else {
            return SecureStrings.decrypt("");
        }
    }

    void postEvent(String eventType, String eventName, String param) {
        // 拼接请求路径
        String url = getUrl(SecureStrings.decrypt(""));

        // 拼接请求post参数
        JSONObject json = new JSONObject();
        // A JSONException leaves the body with whatever keys were already put, and the request is
        // still sent.
        try {
            json.put(SecureStrings.decrypt(""), param);
            json.put(SecureStrings.decrypt(""), eventType);
            json.put(SecureStrings.decrypt(""), eventName);
            json.put(SecureStrings.decrypt(""), Machine.getUserAgentWeb());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(logTag, SecureStrings.decrypt(""));
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(logTag, error.getMessage());
                    }
                })
                .Method(Request.Method.POST)
                .build()
                .request();
    }

}
