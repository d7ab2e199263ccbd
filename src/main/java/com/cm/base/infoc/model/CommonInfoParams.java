/*
 * Gathers device, app and locale fields into one ContentValues map for reports. buildValues fills
 * the map on its first call and returns that same object afterwards, so device or locale changes
 * only show up after reset drops the cache. Each getter reads live from DeviceUtils, InfocSdk, the
 * Context or the default TimeZone. The session id and timestamp are not in the map; they are read
 * fresh on every call, the session id from the shared InfocCacheReporter that the lifecycle
 * tracker updates.
 */
package com.cm.base.infoc.model;

import android.content.ContentValues;
import android.content.Context;

import java.util.TimeZone;

import com.cm.base.infoc.base.InfocCacheReporter;

import unnamed.DeviceUtils;
import unnamed.InfocSdk;

/**
 * Infoc 参数的创建类
 */
public class CommonInfoParams {

    private String uid;

    private Context context;
    private String channel;

    private ContentValues cachedValues;

    public CommonInfoParams(Context context) {
        this.context = context;
    }

    public short getMnc() {
        return DeviceUtils.getMnc(this.context);
    }

    /**
     * 获得参数 ContentValues 对象，用于上报使用，首次调用时创建并缓存
     */
    public ContentValues buildValues() {
        if (this.cachedValues == null) {
            this.cachedValues = new ContentValues();
            this.cachedValues.put("_cmid", getCmid());
            this.cachedValues.put("_xaid", getXaid());
            // The numeric fields are boxed explicitly, so ContentValues keeps each one at its own
            // width as a Short, Integer or Byte.
            this.cachedValues.put("_mcc", Short.valueOf(getMcc()));
            this.cachedValues.put("_mnc", Short.valueOf(getMnc()));
            this.cachedValues.put("_version_sdk", getSdkVersion());
            this.cachedValues.put("_version_app", Integer.valueOf(getAppVersion()));
            this.cachedValues.put("_channel", getChannel());
            this.cachedValues.put("_language", getLanguage());
            this.cachedValues.put("_brand", getBrand());
            this.cachedValues.put("_model", getModel());
            this.cachedValues.put("_timezone", getTimezone());
            this.cachedValues.put("_package", getPackageName());
            this.cachedValues.put("_osver", getOsVersion());
            this.cachedValues.put("_os", Byte.valueOf(getOs()));
            this.cachedValues.put("_api_level", Short.valueOf(getApiLevel()));
            this.cachedValues.put("_uid", getUid());
        }
        return this.cachedValues;
    }

    public int getTimestamp() {
        // Seconds since the epoch, truncated to int; for example, 1700000000123 ms gives
        // 1700000000.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public short getMcc() {
        return DeviceUtils.getMcc(this.context);
    }

    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    public void reset() {
        // Callers that already got the old map keep their reference; only the next buildValues
        // call rebuilds it.
        this.cachedValues = null;
    }

    public int getAppVersion() {
        return DeviceUtils.getAppVersionCode(this.context);
    }

    public String getUid() {
        return this.uid;
    }

    public String getModel() {
        return DeviceUtils.getModel();
    }

    public String getSdkVersion() {
        return InfocSdk.getVersion();
    }

    public String getLanguage() {
        return DeviceUtils.getLanguage(this.context);
    }

    public String getChannel() {
        return channel;
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public short getApiLevel() {
        // Narrowed to short to fit the _api_level field.
        return (short) DeviceUtils.getApiLevel();
    }

    public String getXaid() {
        return DeviceUtils.getXaid(this.context);
    }

    public String getSessionId() {
        return InfocCacheReporter.getInstance().sessionId;
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    public String getCmid() {
        return "";
    }

    public byte getOs() {
        return (byte) 1;
    }
}
