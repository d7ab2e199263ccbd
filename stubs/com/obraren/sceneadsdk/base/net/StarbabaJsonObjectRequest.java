package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's JSON request (the ad SDK is not served): posts {"phead": common head,
 * "data": parameters} through Volley and hands back the JSON answer; with a success code, an
 * answer whose "code" is another is a failure.
 */
public class StarbabaJsonObjectRequest extends JsonObjectRequest {
    private final int successCode;

    public StarbabaJsonObjectRequest(int method, String url, JSONObject requestBody, String headerStr,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, requestBody, headerStr, listener, errorListener, 0);
    }

    public StarbabaJsonObjectRequest(int method, String url, JSONObject requestBody, String headerStr,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, body(headerStr, requestBody), listener, errorListener);
        this.successCode = successCode;
    }

    private static JSONObject body(String head, JSONObject data) {
        try {
            return new JSONObject().put("phead", new JSONObject(head)).put("data", data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<>();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed = super.parseNetworkResponse(response);
        if (parsed.isSuccess() && successCode != 0 && parsed.result.optInt("code", successCode) != successCode) {
            return Response.error(new ParseError(response));
        }
        return parsed;
    }
}
