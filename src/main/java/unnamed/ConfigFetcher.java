/*
 * Posts an empty JSON body to the "config" endpoint of the "guide" controller through
 * BaseNetController, then parses the reply into an EventPrecondition for the listener. getFunName
 * supplies the controller name the base class works with.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import c.x.s.InsideGuideService;

/**
 * 向广告服务器请求应用内推广的配置。服务器地址取系统设置 scenead.server，默认本机 http://localhost:19091
 */
final class ConfigFetcher extends BaseNetController {

    ConfigFetcher(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "guide";
    }

    void fetchConfig(Response.Listener<EventPrecondition> listener) {
        requestBuilder()
                .Url(getUrl("config"))
                .Json(new JSONObject())
                .Success(response -> listener.onResponse(
                        JSON.parseObject(response.toString(), EventPrecondition.class, Feature.SupportNonPublicField)))
                .Fail(error -> LogUtils.loge(InsideGuideService.TAG, "guide config: " + error))
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
