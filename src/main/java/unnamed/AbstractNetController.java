/*
 * Base network controller that hands tracked events to an EventReporter2 and POSTs JSON to a URL
 * each subclass supplies. track and flush only delegate to the shared processor, which is built
 * with this controller as its constructor argument. onStatsReady sends the JSON it is given to
 * getRequestUrl() and only logs the outcome. Builders from newRequestBuilder route the cache
 * listener's response back into the processor.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

abstract class AbstractNetController extends BaseNetController implements StatsCallback, JsonEventTracker {

    /**
     * Created once per controller and shared by track, flush and every builder from
     * newRequestBuilder, so all of them go through the same reporter.
     */
    private final EventReporter2 processor = new EventReporter2(this);

    protected AbstractNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        processor.flush();
    }

    @Override
    protected final String getFunName() {
        return SecureStrings.decrypt("");
    }

    /**
     * A builder from here already carries a cache listener that passes its response to
     * processor.handleResponse; onStatsReady uses it too.
     */
    protected final NetJsonRequest.NetJsonRequestBuilder newRequestBuilder() {
        return new NetJsonRequest.NetJsonRequestBuilder(mContext)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        processor.handleResponse(response);
                    }
                });
    }

    @Override
    public final void track(String type, JSONObject data) {
        processor.track(type, data);
    }

    @Override
    public void onStatsReady(JSONObject json) {
        // The outcome is only logged by these two listeners, and no success or failure is passed
        // back to the processor from here.
        newRequestBuilder()
                .url(getRequestUrl())
                .json(json)
                .httpMethod(Request.Method.POST)
                .onSuccess(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //成功处理
                        LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    }
                })
                .onFail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(SecureStrings.decrypt(""), SecureStrings.decrypt("") + error.getMessage());
                    }
                })
                .build()
                .request();
    }

    protected abstract String getRequestUrl();
}
