/*
 * Wraps the Sensors Data SDK for the app. initSensorsData starts the SDK, picking the debug or
 * release server, then registers one-time profile values and super properties sent with every
 * event. It also installs a daily callback and an event listener that schedule flushes, and turns
 * on auto-tracking. Collection starts disabled unless the protocol is confirmed; initIdentity
 * identifies the device, enables collection and fetches remote config. convertProperties checks
 * and trims that config, queuing each rejected or trimmed entry in the shared pendingEvents list,
 * which is sent as events two seconds after a successful fetch and then emptied.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.tool.network.AuthManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.tool.utils.SpUtils;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.zoom.SecureStrings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelResolver;
import unnamed.ConfigLoader;
import unnamed.DeviceIdProvider;
import unnamed.UserPrefs;

/**
 * 神策数据统计模块
 */
public class SensorsTracker {

    //设置保存用户属性的key
    private static final String PROFILE_SET_ONCE_KEY = SecureStrings.decrypt("");
    private static final String LAST_TRACK_DAY_KEY = SecureStrings.decrypt("");

    private static final String TAG = SensorsTracker.class.getSimpleName();

    //待重传的事件的列表
    private static List<PendingEvent> pendingEvents = new ArrayList<PendingEvent>();

    // 属性 key 的校验规则
    private static final Pattern VALID_KEY_PATTERN = Pattern.compile(SecureStrings.decrypt(""), Pattern.CASE_INSENSITIVE);

    //追踪渠道
    private static void trackInstallation() {
        // Sends the SDK's install/channel event; initSensorsData calls this last, after the SDK
        // has started.
        SensorsDataAPI.sharedInstance().trackInstallation(SecureStrings.decrypt(""));
    }

    //支持X5内核的WebView
    public static void showX5WebView(WebView webView) {
        // Null views are skipped before reaching the SDK.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    //开启自动采集特征
    private static void enableAutoTrack() {
        // Turns on auto-tracking of app start, app end and screen views, plus fragment screen
        // views; any exception is printed and not rethrown.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventList = new ArrayList<>();
            eventList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//$AppStart
            eventList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//$AppEnd
            eventList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);//$AppViewScreen
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一追踪名值对事件
     *
     * @param name
     * @param value
     */
    public static void trackPairEvent(String name, String value) {
        // Sends the pair as one fixed event with three properties, the third always an empty
        // string; a partly filled object is still tracked if a put fails.
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decrypt(""), name);
            properties.put(SecureStrings.decrypt(""), value);
            properties.put(SecureStrings.decrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(SecureStrings.decrypt(""), properties);
    }

    /**
     * 判断并转换json对象，保证每个键值对都被保存到神策平台
     *
     * @param properties 远程配置对象
     */
    private static JSONObject convertProperties(com.alibaba.fastjson.JSONObject properties) {
        // Null input yields an empty object, so registerSuperProperties never receives null from
        // here.
        JSONObject result = new JSONObject();
        if (properties == null) {
            return result;
        }
        // isValidKey queues its own rejections; accepted keys are copied only when the value is a
        // type listed below.
        for (String key : properties.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }
            try {
                Object value = properties.get(key);
                //所有神策基本类行都支持
                if (value instanceof CharSequence ||
                        value instanceof Number ||
                        value instanceof JSONArray ||
                        value instanceof Boolean ||
                        value instanceof Date
                ) {
                    // One key alone allows strings up to 16382 characters; longer values under it
                    // are trimmed to that length plus a suffix and queued, without logging.
                    if (SecureStrings.decrypt("").equals(key)) {
                        if (value instanceof String && ((String) value).length() > 16382) {
                            properties.put(key, ((String) value).substring(0, 16382) + SecureStrings.decrypt(""));
                            pendingEvents.add(new PendingEvent(key, SecureStrings.decrypt("") + key + SecureStrings.decrypt("") + value.toString() + SecureStrings.decrypt("")));//追踪超过最大长度
                        }
                    } else {
                        // Every other key allows 8191 characters; e.g. a 10000-character value
                        // keeps its first 8191 characters plus a suffix, written back into the
                        // input map, and the full original is logged and queued.
                        if (value instanceof String && ((String) value).length() > 8191) {
                            properties.put(key, ((String) value).substring(0, 8191) + SecureStrings.decrypt(""));
                            ProcessUtils2.log(SecureStrings.decrypt("") + key + SecureStrings.decrypt("") + value.toString() + SecureStrings.decrypt(""));
                            pendingEvents.add(new PendingEvent(key, SecureStrings.decrypt("") + key + SecureStrings.decrypt("") + value.toString() + SecureStrings.decrypt("")));//追踪超过最大长度
                        }
                    }
                    // Read back from properties, so a trimmed value replaces the original in the
                    // result.
                    result.put(key, properties.get(key));
                } else {
                    // Other types, such as a nested object, are left out of the result and queued
                    // with their string form.
                    pendingEvents.add(new PendingEvent(key, SecureStrings.decrypt("") + key + SecureStrings.decrypt("") + value.toString() + SecureStrings.decrypt("")));//不支持的类型
                }
            } catch (Exception e) {
                // Reached for example when a value is null, since value.toString() then throws;
                // only the key is recorded.
                pendingEvents.add(new PendingEvent(key, SecureStrings.decrypt("") + key + SecureStrings.decrypt("")));
            }
        }
        return result;
    }

    /**
     * 事件过程中全局不变的属性，存在APP整个生命周期的需求
     *
     * @param flag
     */
    public static void registerBooleanProperty(boolean flag) {
        // Registered as a super property, so the flag is attached to every later event until it is
        // registered again.
        try {
            JSONObject properties = new JSONObject();
            properties.put(SecureStrings.decrypt(""), flag);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取远程配置
     */
    private static void fetchRemoteProperties(final Context applicationContext) {
        // Without a context nothing is fetched and queued pending events stay in the list.
        if (applicationContext == null) {
            return;
        }
        ConfigLoader.getInstance(applicationContext.getApplicationContext()).fetchConfig(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String code, String message) {
                ProcessUtils2.log(SecureStrings.decrypt("") + code + SecureStrings.decrypt("") + message);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                //同步到神策
                SensorsDataAPI.sharedInstance().registerSuperProperties(convertProperties(response));
                // The queue is drained 2 seconds after the config is registered; each entry
                // becomes one event with its name and value, and the list is emptied only if no
                // JSONException breaks the loop.
                ThreadUtils2.postDelayed(() -> {
                    try {
                        JSONObject properties = new JSONObject();
                        for (PendingEvent event : pendingEvents) {
                            properties.put(SecureStrings.decrypt(""), event.getName());
                            properties.put(SecureStrings.decrypt(""), event.getValue());
                            trackEvent(SecureStrings.decrypt(""), properties);
                        }
                        pendingEvents.clear();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000L);
            }
        });
    }

    /**
     * 进行身份认证
     *
     * @param applicationContext
     */
    public static void initIdentity(final Context applicationContext) {
        // Identifies by device id, then enables collection, which initSensorsData disables when
        // the protocol is unconfirmed; the remote fetch runs after both.
        SensorsDataAPI.sharedInstance().identify(DeviceIdProvider.getDeviceId(applicationContext));
        SensorsDataAPI.sharedInstance().enableDataCollect();
        fetchRemoteProperties(applicationContext);
    }

    /**
     * 存在APP整个生命周期的需求
     *
     * @param value
     */
    public static void registerStringProperty(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(SecureStrings.decrypt(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验属性key，不合法的key记入待重传列表
     *
     * @param key
     * @return
     */
    private static boolean isValidKey(String key) {
        // Each rejected key adds an entry to pendingEvents, so callers do not record it again.
        if (key == null || key.length() < 1) {
            pendingEvents.add(new PendingEvent(SecureStrings.decrypt(""), SecureStrings.decrypt("")));//key为空
            return false;
        }
        if (!VALID_KEY_PATTERN.matcher(key).matches()) {
            pendingEvents.add(new PendingEvent(key, SecureStrings.decrypt("") + key + SecureStrings.decrypt("")));//key为特殊字符
            return false;
        }
        return true;
    }

    /**
     * 开放统计API
     *
     * @param eventName  事件名
     * @param properties 属性
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // Null or empty names are dropped; null properties are replaced by an empty object before
        // tracking.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject tmpProperties = properties == null ? new JSONObject() : properties;
        SensorsDataAPI.sharedInstance().track(eventName, tmpProperties);
    }

    /**
     * 设备新激活统计
     *
     * @param functionId 匹配事件id
     * @param data       数据
     */
    public static void trackDeviceEvent(String functionId, String data) {
        // Holds the function id, the data only when non-empty, and the OS API level as a string;
        // e.g. on API 30 that property is "30".
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decrypt(""), functionId);
            if (!StringUtils.isEmpty(data)) {
                properties.put(SecureStrings.decrypt(""), data);
            }
            properties.put(SecureStrings.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(SecureStrings.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一个产品仅需要初始化一次即可
     *
     * @param application
     * @param hasConfirmProtocol
     * @param enableLog
     */
    public static void initSensorsData(Application application, boolean hasConfirmProtocol, boolean enableLog) {
        // The URL comes from the share service: the debug URL in debug builds, the release URL
        // otherwise.
        final SAConfigOptions saConfigOptions = new SAConfigOptions(ConfigUtils.isDebug()
                ? RouterManager.getInstance().getShareService().getDebugServerUrl()
                : RouterManager.getInstance().getShareService().getReleaseServerUrl());
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(enableLog);
        // Collection has to be disabled in the options before start; initIdentity enables it once
        // the protocol is confirmed.
        if (!hasConfirmProtocol) {
            //取消数据采集
            saConfigOptions.disableDataCollect();
        }
        // Every sharedInstance call below relies on this start having run first.
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        // The identity goes to the instance that the start has just made.
        if (hasConfirmProtocol) {
            initIdentity(application);
        }
        String channel = ChannelResolver.getChannel(application);

        try {
            //初始化应用打包渠道
            JSONObject profileSet = new JSONObject();
            profileSet.put(SecureStrings.decrypt(""), RouterManager.getInstance().getShareService().getAppKey());
            profileSet.put(SecureStrings.decrypt(""), channel);
            profileSet.put(SecureStrings.decrypt(""), AppUtils.getAppName());
            // The profile is set once: the stored flag defaults to true and is cleared right after
            // the first profileSetOnce call.
            if (SpUtils.getBoolean(PROFILE_SET_ONCE_KEY, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profileSet);
                SpUtils.putBoolean(PROFILE_SET_ONCE_KEY, false);
            }

            //全局不变的参数列表
            JSONObject globalValues = new JSONObject();
            // The channel is registered under two keys and the app version code twice, once as a
            // string and once as a number; the login value is true when a token is present.
            globalValues.put(SecureStrings.decrypt(""), RouterManager.getInstance().getShareService().getAppKey());
            globalValues.put(SecureStrings.decrypt(""), channel);
            globalValues.put(SecureStrings.decrypt(""), !TextUtils.isEmpty(AuthManager.getToken()));
            globalValues.put(SecureStrings.decrypt(""), RouterManager.getInstance().getUserService().getPrdId());
            globalValues.put(SecureStrings.decrypt(""), UserPrefs.getAccountId());
            globalValues.put(SecureStrings.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            globalValues.put(SecureStrings.decrypt(""), channel);
            globalValues.put(SecureStrings.decrypt(""), AppUtils.getAppVersionCode());
            globalValues.put(SecureStrings.decrypt(""), StatisticsBuildInfo.VERSION_CODE);

            // Any exception while building these values skips registering all of them, and also
            // skips the profile step if it came first.
            SensorsDataAPI.sharedInstance().registerSuperProperties(globalValues);
        } catch (Exception ignored) {
        }

        //每天调用一次
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // Only two particular events trigger the daily check. The stored day defaults to
                // 0, which no DAY_OF_YEAR (1 to 366) equals, so the first check passes; e.g.
                // stored 45 and today 46 clears the config cache, schedules a flush 300 ms later
                // and stores 46.
                if (eventName.equals(SecureStrings.decrypt("")) || eventName.equals(SecureStrings.decrypt(""))) {
                    Calendar calendar = Calendar.getInstance();
                    if (calendar.get(Calendar.DAY_OF_YEAR) != SpUtils.getInt(SecureStrings.decrypt(""), 0)) {
                        ConfigLoader.getInstance(application).clearCache();
                        ThreadUtils2.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300L);
                        SpUtils.putInt(SecureStrings.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Always returns true for every event; the callback only watches event names.
                return true;
            }
        });
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventInfo) {
                try {
                    // A JSONException, for example when the type field is absent, is only printed;
                    // a matching type schedules a flush one second later.
                    String trackType = eventInfo.getString(SecureStrings.decrypt(""));
                    if (trackType.equals(SecureStrings.decrypt(""))) {
                        ThreadUtils2.postDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The identity, login, logout and anonymous-id hooks do nothing.
            @Override
            public void identify() {

            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // Sets logging again on the running instance, with the same flag given to the options.
        SensorsDataAPI.sharedInstance().enableLog(enableLog);
        //开启神策自动采集功能
        enableAutoTrack();
        trackInstallation();//渠道追踪
    }

    /**
     * 标准化SDK事件统计
     *
     * @param functionId
     * @param date
     */
    public static void trackSdkEvent(String functionId, String date) {
        // Same property layout as trackDeviceEvent, sent under its own event name.
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decrypt(""), functionId);
            if (!StringUtils.isEmpty(date)) {
                properties.put(SecureStrings.decrypt(""), date);
            }
            properties.put(SecureStrings.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(SecureStrings.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name/value pair queued by convertProperties and isValidKey and sent by the delayed drain in
     * fetchRemoteProperties.
     */
    public static class PendingEvent {

        private String name;

        private String value;

        public PendingEvent(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
