/*
 * Builds and sends a POST request whose JSON body carries one integer code, routing the response
 * to caller-supplied Volley listeners; construction and the request builder come from
 * BaseNetController.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    private final String tag = getClass().getSimpleName();

    CommerceNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return SecureStrings.decrypt("");
    }

    /**
     * 发送请求
     *
     * @param code               请求参数值
     * @param successListener    成功接收到数据
     * @param errorListener      网络错误
     */
    void sendRequest(final int code,
                                 final Response.Listener<JSONObject> successListener,
                                 final Response.ErrorListener errorListener) {

        // The endpoint is resolved through the base class's commerce host helper, so the base URL
        // is not fixed here.
        String url = getHostCommerceNew(SecureStrings.decrypt(""));
        // An exception while building the body or the request is caught and only logged, so
        // errorListener is not called for it.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SecureStrings.decrypt(""), code);

            requestBuilder()
                .Url(url)
                .Json(jsonObject)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
        } catch (Exception e) {
            LogUtils.loge(SecureStrings.decrypt(""), SecureStrings.decrypt("") + e.getLocalizedMessage());
        }
    }

    /**
     * Exposes the Context held by the base class.
     */
    public Context getAppContext(){
        return mContext;
    }
}
