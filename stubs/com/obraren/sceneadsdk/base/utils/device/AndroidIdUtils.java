package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;

import unnamed.AndroidIdHelper;

/**
 * Stand-in for the ad SDK's Android id helper (the ad SDK is not served).
 */
public final class AndroidIdUtils {
    public static String getAndroidId(Context context, String prdId) {
        return AndroidIdHelper.getAndroidId(context);
    }
}
