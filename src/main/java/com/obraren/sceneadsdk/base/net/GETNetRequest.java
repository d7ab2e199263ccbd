/*
 * Sends a Volley StringRequest to the configured URL and forwards the response string or the error
 * to the listeners set on the builder. When logging is enabled it first logs the method, URL,
 * parameters, header and result. requestBuilder takes the queue from NetWorker for the given
 * context, and build() requires a URL. The header and parameter JSON built by the base request()
 * reach only the log output here.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

/**
 * 基于com.android.volley.toolbox.StringRequest封装
 * http请求默认的方式GET
 *
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

	protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
	}

	@Override
	protected Request<?> createRequest(String pHead, JSONObject param) {
        // Runs with the response body. The logged method, parameters and header describe the
        // request object, not what was sent, since only the URL is used. With no mListener set,
        // the response is dropped after logging.
        Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + pHead);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (response != null ? response : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Mirrors the success path for failures; the logged text is error.getMessage(), or an
        // empty string when error is null, and the error is dropped if no mErrorListener was set.
        Response.ErrorListener errorListener = (VolleyError error) -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mMethod);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + mRequestUrl);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + pHead);
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };
		// The method is fixed to GET, so the mMethod, retry policy and success code set on the
		// builder are not applied to this request.
		return new StringRequest(Request.Method.GET, mRequestUrl,
				listener, errorListener);
	}

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

		protected GETNetBuilder(Context context, RequestQueue requestQueue) {
			super(context, requestQueue);
		}

        @Override
        public GETNetRequest build() {
            // A null URL fails at build time; an empty string still passes this check.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(SecureStrings.decrypt(""));
			}
			return new GETNetRequest(this);
		}
	}
}
