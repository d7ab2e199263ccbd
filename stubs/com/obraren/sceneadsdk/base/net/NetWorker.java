package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Stand-in for the ad SDK's request queue holder (the ad SDK is not served): its one Volley queue.
 */
public final class NetWorker {
    public static RequestQueue getRequestQueue(Context context) {
        return BaseNetController.queue(context);
    }
}
