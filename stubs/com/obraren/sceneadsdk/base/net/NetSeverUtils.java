package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AndroidIdHelper;

/**
 * Stand-in for the ad SDK's request helpers (the ad SDK is not served): the common head of a
 * request (device and app), the wrapping of its parameters, and the ad server's addresses.
 */
public final class NetSeverUtils {

    /** The ad server: the setting scenead.server, by default on this machine. */
    public static String getHostCommerceNew() {
        return System.getProperty("scenead.server", "http://localhost:19091");
    }

    public static String getHostSdkYingzhong() {
        return getHostCommerceNew();
    }

    public static String getUrl(String host, String funName, String path) {
        return host + "/" + funName + "/" + path;
    }

    public static String getAndroidId(Context context) {
        return AndroidIdHelper.getAndroidId(context);
    }

    public static JSONObject getPheadJson(Context context) throws JSONException {
        JSONObject head = new JSONObject();
        head.put("pkg", context.getPackageName());
        head.put("android_id", getAndroidId(context));
        head.put("brand", Build.BRAND);
        head.put("model", Build.MODEL);
        head.put("sys_ver", Build.VERSION.SDK_INT);
        return head;
    }

    public static JSONObject getParamJsonObject(JSONObject data) {
        return data == null ? new JSONObject() : data;
    }

    public static JSONObject getParamJsonArray(JSONArray array) {
        JSONObject param = new JSONObject();
        try {
            param.put("list", array);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return param;
    }
}
