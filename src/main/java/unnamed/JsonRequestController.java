/*
 * Sends JSON POST requests through the BaseNetController request builder. postJson takes its URL
 * from the inherited getUrl with constant path parts. submitReport instead builds the URL from the
 * commerce host in NetSeverUtils and assembles its own five-field body. Both hand the success and
 * failure listeners straight to the builder, which delivers the outcome.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口控制类
 *
 */
public class JsonRequestController extends BaseNetController {

    /**
     * Log tag used when the report body cannot be built.
     */
    private final String logTag = SecureStrings.decrypt("");

    protected JsonRequestController(Context context) {
        super(context);
    }

    /**
     * Supplies the base class with a constant value decrypted at call time.
     */
    @Override
    protected String getFunName() {
        return SecureStrings.decrypt("");
    }

    /**
     * @param params  参数
     * @param success 成功回调
     * @param failed  失败回调
     */
    protected void postJson(@NonNull JSONObject params, Response.Listener<JSONObject> success, Response.ErrorListener failed) {
        // Both URL parts are fixed, so every call posts to the same endpoint with the caller's
        // params as the body.
        String funPath = SecureStrings.decrypt("");
        String pointName = SecureStrings.decrypt("");

        String url = getUrl(funPath, pointName);

        requestBuilder().Url(url).Json(params).Success(success).Fail(failed)
            .Method(Request.Method.POST).build().request();
    }

    protected void submitReport(int publisherUserId, String businessCode, String functionCode, String reportType, String contact,
                                Response.Listener<JSONObject> success,
                                Response.ErrorListener failed) {

        String baseHost = NetSeverUtils.getHostCommerceNew();
        String funPath = SecureStrings.decrypt("");
        String pointName = SecureStrings.decrypt("");
        String url = NetSeverUtils.getUrl(baseHost, funPath, pointName);

        // If any put fails, the JSONException is only logged. No request is sent, and neither
        // success nor failed is invoked.
        try {
            JSONObject params = new JSONObject();
            params.put(SecureStrings.decrypt(""), publisherUserId);
            params.put(SecureStrings.decrypt(""), businessCode);
            params.put(SecureStrings.decrypt(""), functionCode);
            params.put(SecureStrings.decrypt(""), reportType);
            params.put(SecureStrings.decrypt(""), contact);
            requestBuilder().Url(url).Json(params).Success(success).Fail(failed)
                .Method(Request.Method.POST).build().request();
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

}
