/*
 * Wraps a Volley gzip JSON request so that each response is passed to two optional listeners. A
 * NetJsonRequestBuilder stores request settings in a shared NetRequest builder and keeps the
 * success and cache listeners itself, and build hands both listeners to the constructor.
 * createRequest wires the success path to mListener and the error path to mErrorListener, and each
 * path logs verbosely first. The cache listener receives the object that transformJson most
 * recently returned, which this class records in lastJson.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.StarbabaJsonObjectGzipRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 普通的json请求
 */
public final class NetJsonRequest extends NetRequest {

    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> cacheListener;

    /**
     * Holds the last value produced by transformJson; it stays null until that method has run, and
     * the cache listener then gets null.
     */
    private JSONObject lastJson;

    protected NetJsonRequest(NetJsonRequestBuilder builder) {
        super(builder.requestBuilder);
        this.successListener = builder.successListener;
        this.cacheListener = builder.cacheListener;
        // Replaces the inherited mListener, so each response goes first to the cache listener with
        // lastJson and then to the success listener with the live response; either listener may be
        // absent.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (cacheListener != null) {
                    cacheListener.onResponse(lastJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        };
    }

    @Override
    protected Request<?> createRequest(final String tag, JSONObject request) {
        // Both callbacks read the inherited fields when a response arrives, not when the request
        // is built; mSuccessCode is handed to the request along with them.
        Request<JSONObject> jsonRequest = new StarbabaJsonObjectGzipRequest(mMethod, mRequestUrl, request, tag,
                response -> {
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + tag);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (response != null ? response.toString() : ""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                },
                error -> {
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + tag);
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (error != null ? error.getMessage() : ""));
                    LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                }, mSuccessCode);
        // A retry policy from the builder takes precedence; otherwise Volley uses a 30000 ms
        // timeout, zero retries and backoff multiplier 1, so a failed request is not resent.
        if (mDefaultRetryPolicy != null) {
            jsonRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        }
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
        // Logs the JSON array body if one was set, otherwise the object body.
        if (mRequestArray != null) {
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestArray.toString());
        } else {
            LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
        }
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + tag);
        LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        return jsonRequest;
    }

    @Override
    protected JSONObject transformJson() {
        lastJson = super.transformJson();
        return lastJson;
    }

    /**
     * Fluent builder: request settings go straight into a NetRequest.NetRequestBuilder, while the
     * success and cache listeners stay here for the constructor.
     */
    public static class NetJsonRequestBuilder {
        private final NetRequest.NetRequestBuilder requestBuilder;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;

        public NetJsonRequestBuilder(Context context) {
            requestBuilder = NetRequest.requestBuilder(context);
        }

        /**
         * Each call creates a new request from the current settings, and every request built this
         * way shares the same underlying request builder.
         */
        public NetJsonRequest build() {
            return new NetJsonRequest(this);
        }

        public NetJsonRequestBuilder successCode(int successCode) {
            requestBuilder.SuccessCode(successCode);
            return this;
        }

        public NetJsonRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            requestBuilder.retryPolicy(retryPolicy);
            return this;
        }

        /**
         * Replaces any earlier success listener; passing null leaves only the cache listener
         * active.
         */
        public NetJsonRequestBuilder onSuccess(Response.Listener<JSONObject> listener) {
            successListener = listener;
            return this;
        }

        public NetJsonRequestBuilder httpMethod(int method) {
            requestBuilder.Method(method);
            return this;
        }

        public NetJsonRequestBuilder jsonArray(JSONArray jsonArray) {
            requestBuilder.JsonArray(jsonArray);
            return this;
        }

        public NetJsonRequestBuilder json(JSONObject json) {
            requestBuilder.Json(json);
            return this;
        }

        /**
         * Package-private, so only code in this package can attach a cache listener; a later call
         * replaces the earlier one.
         */
        NetJsonRequestBuilder setCacheListener(Response.Listener<JSONObject> listener) {
            cacheListener = listener;
            return this;
        }

        public NetJsonRequestBuilder onFail(Response.ErrorListener listener) {
            requestBuilder.Fail(listener);
            return this;
        }

        public NetJsonRequestBuilder url(String url) {
            requestBuilder.Url(url);
            return this;
        }
    }
}
