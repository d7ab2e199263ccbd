/*
 * Builds Volley requests that send the JSON body through EncodeUtils.encode and run the raw reply
 * through EncodeUtils.decode before parsing it. requestBuilder returns a SecurityBuilder bound to
 * a request queue, and its build checks the fields and constructs this class. The createRequest
 * override wraps the caller's listeners with optional logging and produces a
 * SecurityJsonObjectRequest. That request compares a numeric status field in the decoded reply
 * with the success code, then passes on either a payload string or a StarbabaServerError. The
 * payload is turned back into a JSONObject just before the caller's listener sees it.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.zoom.SecureStrings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ： 带安全机制的请求
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);

        // Set after super so it replaces any value from the base class; deliverResponse compares
        // the reply's status field with this 0.
        mSuccessCode = 0;
    }

    /**
     * 给次方法套上一个安全机制的外套，将请求内容加密
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // The queue comes from NetWorker for this context, and the builder keeps both for the
        // request it later builds.
        RequestQueue queue = NetWorker.getRequestQueue(context);

        AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder = new SecurityBuilder(context, queue);

        return builder;
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject requestData) {

        // Logs the exchange only when logging is enabled, then forwards the reply; if mListener is
        // null the reply is silently dropped.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + headerStr);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (response != null ? response.toString() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + headerStr);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // The body comes from the requestData argument, not mRequestData, and the constructor
        // calls toString on it, so a null argument throws NullPointerException here.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestData, headerStr, listener, errorListener, mSuccessCode);

        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback policy: a 30000 ms first timeout and one retry. With backoff multiplier 1,
            // Volley adds 30000 × 1, so the retry waits 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
            // When mRequestArray is set, the log shows the array, even though the encoded body is
            // always built from requestData.
            if (mRequestArray != null) {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestArray.toString());
            } else {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + headerStr);
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        }
        return request;
    }

    /**
     * Typed as JsonRequest<String> so that parsing and status checks work on the decoded text; the
     * conversion to JSONObject happens only in the adapter lambda passed to super.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        /**
         * 服务器返回的成功码
         */
        public static final int STATUS_SUCCESS = 0;
        /**
         * 服务器端返回的成功码
         */
        private int mSuccessCode = STATUS_SUCCESS;

        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject requestBody,
                                         final String headerStr, final Response.Listener<JSONObject> listener,
                                         final Response.ErrorListener errorListener, int successCode) {
            // The adapter parses the delivered payload string. A payload that is not a JSON
            // object, including the empty string optString gives for a missing field, reaches
            // errorListener as a VolleyError.
            super(method, url, EncodeUtils.encode(requestBody.toString()), response -> {
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        listener.onResponse(json);
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }

            }, errorListener);


            if (LogUtils.isLogEnable()) {
                // Encodes the body a second time only to log it; the sent body was already encoded
                // in the super call.
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + EncodeUtils.encode(requestBody.toString()));
            }
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // Removes one key from the header JSON before it is sent. If headerStr does not parse
            // as JSON, the exception is swallowed and the string is sent unchanged.
            try {
                JSONObject headerJson = new JSONObject(headerStr);
                if (headerJson.has(SecureStrings.decrypt(""))) {
                    headerJson.remove(SecureStrings.decrypt(""));
                    mHeaderStr = headerJson.toString();
                }
            } catch (JSONException e) {

            }
        }

        @Override
        public String getBodyContentType() {
            return SecureStrings.decrypt("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The whole header JSON is sent as the value of one header; an empty string falls back
            // to the base request's headers.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> customHeaders = new HashMap<>();
                customHeaders.put(SecureStrings.decrypt(""), mHeaderStr);
                return customHeaders;
            } else {
                return super.getHeaders();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the bytes with the platform default charset. Any failure in decoding
                // becomes a ParseError, and the cache headers are taken from the raw response.
                String jsonString = new String(response.data);
                jsonString = EncodeUtils.decode(jsonString);
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + response);
            try {
                // optInt returns 0 when the status field is missing or not numeric, so with
                // success code 0 a reply without that field counts as success.
                JSONObject ret = new JSONObject(response);
                int code = ret.optInt(SecureStrings.decrypt(""));
                if (code == mSuccessCode) {
                    // Only the payload field goes on to the adapter. If the caller's listener
                    // throws from inside super.deliverResponse, the catch below turns that into a
                    // ParseError.
                    response = ret.optString(SecureStrings.decrypt(""));
                    super.deliverResponse(response);
                } else {
                    // A status that doesn't match becomes a StarbabaServerError carrying the code
                    // and message, and deliverError hands it to the error listener.
                    String msg = ret.optString(SecureStrings.decrypt(""));
                    StarbabaServerError statusCodeError = new StarbabaServerError();
                    statusCodeError.setErrorCode(code);
                    statusCodeError.setMessage(msg);
                    deliverError(statusCodeError);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any exception, for example a decoded reply that is not a JSON object, is
                // reported as a ParseError that keeps the original stack trace.
                VolleyError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public SecurityNetRequest build() {
            // An empty JSON body is the default, so createRequest always has an object to encode;
            // a missing URL is rejected instead.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(SecureStrings.decrypt(""));
            }
            return new SecurityNetRequest(this);
        }
    }
}
