/*
 * Sends requests through one Volley queue that all instances share, created from the application
 * context when the class loads. request turns a RequestParams into a JsonBodyRequest, mapping the
 * method code to a Volley method and sending the parameters as a JSON body. parseResponse picks a
 * list or single response type from the shape of "data", parses with fastjson and passes only the
 * data to the callback. Volley errors and parse failures both reach onFailure as a pair of
 * strings, and cancel and reset drop queued requests by tag or all at once.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tools.base.utils.CommonUtils;
import com.obraren.tool.network.core.BaseNetworkClient;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.JsonBodyRequest;
import com.obraren.tool.network.volley.VolleyErrorParser;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyNetworkClient extends BaseNetworkClient {

    public static RequestQueue requestQueue = Volley.newRequestQueue(CommonUtils.getApplication());

    @Override
    public  <T> INetworkClient  request(RequestParams requestParams, IResponse<T> callBack) {
        // Each listener captures its own callback, so a request reports only to the caller that
        // made it; the URL and headers go through the inherited buildUrl and buildHeaders first.
        requestQueue.add(new JsonBodyRequest(toVolleyMethod(requestParams.getMethod()), buildUrl(requestParams.getUrl()), toJsonObject(requestParams.getParams()), buildHeaders(requestParams.getHeaders()),

                response -> parseResponse(callBack, response), error -> onVolleyError(callBack, error)));
        // Returns this client so calls can be chained.
        return this;
    }

    private JSONObject toJsonObject(HashMap<String,Object> params){
        JSONObject jsonObject = new JSONObject();
        // Null params give an empty JSON object body; a value that JSONObject rejects, such as
        // NaN, is logged and that key is left out.
        if(params != null){
            Set<String> keySet = params.keySet();
            for (String key : keySet){
                try {
                    jsonObject.put(key,params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private int toVolleyMethod(int method){
        switch (method){
            // Codes 1 to 4 map to GET, POST, PUT and DELETE; any other code, including 0, sends
            // TRACE.
            default: return Request.Method.TRACE;
            case 1: return  Request.Method.GET;
            case 2: return  Request.Method.POST;
            case 3: return  Request.Method.PUT;
            case 4: return  Request.Method.DELETE;
        }
    }

    @Override
    public void cancel(String tag) {
        requestQueue.cancelAll(tag);
    }

    private <T> void onVolleyError(IResponse<T> callBack, VolleyError error) {
        deliverError(callBack, error);
    }

    /**
     * This filter matches every request, so reset cancels everything in the shared queue,
     * including requests made by other instances.
     */
    private final RequestQueue.RequestFilter allFilter = request -> true;

    @Override
    public void reset() {
        requestQueue.cancelAll(allFilter);
    }

    private <T> void parseResponse(IResponse<T> callBack, JSONObject jsonObject) {
        try {
            ParameterizedType type = null;
            // Example: {"data":[...]} takes the array type, while an object, a missing data key or
            // a JSON null takes the single response type.
            boolean isArrayRequest = jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray;
            if (isArrayRequest){
                type = getArrayResponseType(callBack);
            }else {
                type = getResponseType(callBack);
            }

            ResponseBean responseBean = JSON.parseObject(jsonObject.toString(), type);
            deliverSuccess(callBack, responseBean);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while choosing the type or parsing is reported as a ParseError instead
            // of being thrown.
            deliverError(callBack, new ParseError());
        }
    }

    private <T> void deliverSuccess(IResponse<T> callBack, ResponseBean<T> response) {
        if (callBack != null) {
            // Only the data field reaches the callback, and the bean's other fields are dropped
            // here.
            callBack.onSuccess(response.data);
        }
    }

    private <T> void deliverError(IResponse<T> callBack, VolleyError error) {
        if (callBack != null) {
            // The parser turns the error into two strings, which are passed to onFailure in that
            // order.
            Pair<String, String> pair = VolleyErrorParser.parse(error);
            callBack.onFailure(pair.first, pair.second);
        }
    }
}
