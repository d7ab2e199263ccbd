/*
 * Sends the same request as StarbabaJsonObjectRequest, but gzips the body bytes and adds one
 * header to those the parent supplies. The second constructor also forwards a server success code.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.zoom.SecureStrings;

import java.util.Map;

import org.json.JSONObject;

public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {
    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject requestBody, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, headerStr, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject requestBody, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, requestBody, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // Compresses whatever bytes the parent's getBody returns, so any encoding the parent does
        // happens before compression.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Adds to the parent's map, which must therefore be modifiable.
        Map<String, String> headers = super.getHeaders();
        headers.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        return headers;
    }
}
