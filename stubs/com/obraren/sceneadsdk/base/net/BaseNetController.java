package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's base of its server calls (the ad SDK is not served): a URL from the
 * ad server's address (or the subclass's host) and function, and a request builder that posts JSON
 * (the common head and the data) through Volley and hands back the JSON answer.
 */
public abstract class BaseNetController {
    private static RequestQueue queue;

    protected final Context mContext;

    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
    }

    protected abstract String getFunName();

    /** The ad server: the setting scenead.server, by default on this machine. */
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    /** The address of the SDK's statistics service for a key, on the ad server. */
    protected String getHostXmsensors(String key) {
        return getHost() + "/xmsensors/" + key;
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    protected String getHostCommerceNew(String path) {
        return getUrl(path);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    protected JsonRequest.Builder requestBuilder() {
        return new JsonRequest.Builder(mContext, queue(mContext));
    }

    /** A JSON request of the ad SDK: {"phead": common head, "data": parameters}. */
    public static final class JsonRequest extends AbstractNetRequest<JsonRequest, JSONObject> {
        private JsonRequest(Builder builder) {
            super(builder);
        }

        @Override
        protected Request<?> createRequest(String head, JSONObject param) {
            JSONObject body = new JSONObject();
            try {
                body.put("phead", new JSONObject(head));
                body.put("data", param);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return new JsonObjectRequest(mMethod, mRequestUrl, body, mListener, mErrorListener);
        }

        public static final class Builder extends AbstractNetRequestBuilder<JsonRequest, JSONObject> {
            Builder(Context context, RequestQueue queue) {
                super(context, queue);
            }

            @Override
            public JsonRequest build() {
                return new JsonRequest(this);
            }
        }
    }
}
