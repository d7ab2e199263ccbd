package com.umeng.socialize.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the Umeng share SDK's device config (its share-core artifact is not served): it
 * holds the application's context.
 */
public class DeviceConfigInternal {
    public static Context context = Utils.getApp();
}
