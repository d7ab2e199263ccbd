package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's base of a JSON request (the ad SDK is not served): the request of
 * AbstractNetRequest on the SDK's request queue; each subclass builds itself from this builder.
 */
public abstract class NetRequest extends AbstractNetRequest<NetRequest, JSONObject> {

    protected NetRequest(NetRequestBuilder builder) {
        super(builder);
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        return new NetRequestBuilder(context, BaseNetController.queue(context));
    }

    public static final class NetRequestBuilder extends AbstractNetRequestBuilder<NetRequest, JSONObject> {
        NetRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public NetRequest build() {
            throw new UnsupportedOperationException("a subclass of NetRequest builds the request");
        }
    }
}
