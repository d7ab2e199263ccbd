/*
 * Sends WeChat binding data and user key-value pairs to a commerce server and requests config and
 * profile data, all as POST calls built with requestBuilder. Each URL comes from getNewUrl, which
 * joins the commerce host, the getFunName segment and a per-call path; paths and JSON field names
 * are decrypted constants. Results reach the caller only through the Volley success and error
 * listeners passed in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.zoom.SecureStrings;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxBindingController extends BaseNetController {

    private static final String bindWxPath = SecureStrings.decrypt("");
    private static final String configPath = SecureStrings.decrypt("");
    private static final String profilePath = SecureStrings.decrypt("");
    private static final String batchPath = SecureStrings.decrypt("");



    /**
     * Protected, so instances come from subclasses or this package.
     */
    protected WxBindingController(Context context) {
        super(context);
    }

    /**
     * 保存绑定微信用户信息
     */
    public void bindWx(String wxOpenId, String wxUnionId, String nickname, String avatarUrl, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // A failed put is only printed and the request still goes out; JSONObject.put with a null
        // value removes the key, so null arguments are left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SecureStrings.decrypt(""), wxOpenId);
            jsonObject.put(SecureStrings.decrypt(""), wxUnionId);
            jsonObject.put(SecureStrings.decrypt(""), nickname);
            jsonObject.put(SecureStrings.decrypt(""), avatarUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getNewUrl(bindWxPath))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getFunName() {
        return SecureStrings.decrypt("");
    }

    @Override
    protected String getNewUrl(String path) {
        // The host is read on every call, so a changed host applies to the next request.
        String host = NetSeverUtils.getHostCommerceNew();
        return NetSeverUtils.getUrl(host, getFunName(), path);
    }

    /**
     * 批量同步用户KEY_VALUE信息
     */
    public void submitKeyValues(Map<String, String> keyValues, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Each map entry becomes its own two-field object in iteration order, so two entries give
        // an array of two objects; a null map throws before any request is sent.
        JSONArray userInfoList = new JSONArray();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put(SecureStrings.decrypt(""), entry.getKey());
                object.put(SecureStrings.decrypt(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userInfoList.put(object);
        }
        requestBuilder()
                .Url(getNewUrl(batchPath))
                .JsonArray(userInfoList)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void requestConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The body is null; only the path differs from requestProfile.
        requestBuilder().Url(getNewUrl(configPath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void requestProfile(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getNewUrl(profilePath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

}
