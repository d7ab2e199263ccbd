/*
 * Obtains the device OAID, caches it in shared preferences, and reports the outcome of the first
 * timed lookup to analytics once across launches. loadOaid is the entry point: a cached value is
 * handed over at once and refreshed by a one-time silent prefetch, a pending retry flag triggers
 * only that prefetch, and otherwise a timed lookup runs. fetchOaid uses ShuMengHelper when the
 * manufacturer is not blocked and an app key is set, fails at once for two manufacturers, and uses
 * MiitHelper otherwise. The static startTime doubles as an in-progress marker shared by loadOaid
 * and reportResult.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.MiitHelper;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataApi;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备id管理
 */
public class DeviceIdManager{
    /**
     * -1 means no timed lookup is running; loadOaid sets it just before a non-prefetch fetch and
     * reportResult resets it.
     */
    static long startTime = -1;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceIdManager instance;
    private SharePrefenceUtils prefs;
    private String oaid;
    /**
     * Per-instance and not persisted, so the silent prefetch runs at most once per process.
     */
    private boolean requested = false;
    /**
     * Loaded from and written to prefs, so the analytics event is sent at most once across
     * restarts.
     */
    private boolean reported;
    /**
     * Persisted; set only when the first reported result is 500 while the network is up.
     */
    private boolean needRetry;

    private void reportResult(Context context, int result, String oaid) {
        // Measured from the startTime set in loadOaid, e.g. started at 10000 ms and answered at
        // 10350 ms gives 350.
        long duration = SystemClock.elapsedRealtime() - startTime;
        LogUtils.logw(null, SecureStrings.decrypt("") + duration + SecureStrings.decrypt("") + result + SecureStrings.decrypt("") + oaid);
        // Reset before the reported check, so a later loadOaid can start a new lookup even when no
        // event is sent.
        startTime = -1;
        if (reported) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(SecureStrings.decrypt(""), duration);
            // Only code 200 counts as success; any other code carries a fail reason instead of the
            // oaid.
            properties.put(SecureStrings.decrypt(""), result == 200);
            if (result != 200) {
                String failReason = SecureStrings.decrypt("");
                switch (result) {
                    case 1008612:
                        failReason = SecureStrings.decrypt("");
                        break;
                    case 1008613:
                        failReason = SecureStrings.decrypt("");
                        break;
                    case 1008611:
                        failReason = SecureStrings.decrypt("");
                        break;
                    case 1008615:
                        failReason = SecureStrings.decrypt("");
                        break;
                    case 500:
                        failReason = SecureStrings.decrypt("");
                        break;
                    // Unlisted codes keep the initial reason string.
                    default:
                        break;
                }
                properties.put(SecureStrings.decrypt(""), failReason);
            } else {
                properties.put(SecureStrings.decrypt(""), oaid);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SensorsDataApi.getInstance().track(SecureStrings.decrypt(""), properties);
        // Persisted before the field is set, so the once-only rule survives a restart.
        prefs.putBoolean(SecureStrings.decrypt(""), true);
        reported = true;
        // Reached only on the first report, because repeat calls return earlier, so needRetry can
        // be set only once.
        if (result == 500 && Machine.isNetworkOK(context)) {
            // 需要重试
            needRetry = true;
            prefs.putBoolean(SecureStrings.decrypt(""), true);
        }
    }

    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                // The second check inside the lock stops two threads from both constructing; only
                // the first caller's context is used.
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }

    public DeviceIdManager(Context context) {
        // Restores the cached oaid and both flags so the once-only and retry rules carry across
        // launches.
        prefs = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        oaid = prefs.getString(SecureStrings.decrypt(""));
        reported = prefs.getBoolean(SecureStrings.decrypt(""), false);
        needRetry = prefs.getBoolean(SecureStrings.decrypt(""), false);
    }

    /**
     * 只发一次请求
     */
    private void requestOaidOnce(Context context) {
        if (requested) {
            return;
        }
        requested = true;
        fetchOaid(context, true, null);
    }

    /**
     * Compares the trimmed Build.MANUFACTURER case-insensitively with four fixed names; a null
     * manufacturer is first replaced by a fixed string.
     */
    private boolean isBlockedManufacturer() {
        String ma = android.os.Build.MANUFACTURER == null ? SecureStrings.decrypt("") : android.os.Build.MANUFACTURER.trim();
        return SecureStrings.decrypt("").equalsIgnoreCase(ma)
                || SecureStrings.decrypt("").equalsIgnoreCase(ma)
                || SecureStrings.decrypt("").equalsIgnoreCase(ma)
                || SecureStrings.decrypt("").equalsIgnoreCase(ma);
    }

    /**
     * With prefetch true, errors are ignored and a found oaid is only stored in the SDK, the field
     * and prefs, with no report, callback or state change; with prefetch false, each outcome goes
     * through reportResult and then either saveOaid or state 4.
     */
    private void fetchOaid(Context context, final boolean prefetch, final Runnable callback) {
        SceneAdParams params = SceneAdSdk.getParams();
        if (!isBlockedManufacturer() && params != null && !TextUtils.isEmpty(params.getShuMengAppKey())) {
            // 优先使用盟盟获取
            new ShuMengHelper(new ShuMengHelper.OaidCallback() {
                @Override
                public void OnError(int errorCode) {
                    if (prefetch) {
                        return;
                    }
                    reportResult(context, errorCode, "");
                    DeviceActivateManager.getInstance().updateOaidState(4);
                }

                @Override
                public void OnOAIDAvalid(@NonNull String s) {
                    if (prefetch) {
                        SceneAdSdk.oaid(s);
                        oaid = s;
                        prefs.putString(SecureStrings.decrypt(""), s);
                        return;
                    }
                    reportResult(context, 200, s);
                    saveOaid(s, callback);

                }
            }).requestOaid(context, params.getShuMengAppKey());
        } else {
            String ma = android.os.Build.MANUFACTURER == null ? SecureStrings.decrypt("") : android.os.Build.MANUFACTURER.trim();
            // These two manufacturers fail at once with code 1008611 without calling either
            // helper.
            if (SecureStrings.decrypt("").equalsIgnoreCase(ma)
                    || SecureStrings.decrypt("").equalsIgnoreCase(ma)) {
                if (prefetch) {
                    return;
                }
                reportResult(context, 1008611, "");
                DeviceActivateManager.getInstance().updateOaidState(4);
            } else {
                MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnError(int errorCode) {
                        if (prefetch) {
                            return;
                        }
                        reportResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().updateOaidState(4);
                    }

                    @Override
                    public void OnOAIDAvalid(@NonNull String oaid) {
                        if (prefetch) {
                            SceneAdSdk.oaid(oaid);
                            DeviceIdManager.this.oaid = oaid;
                            prefs.putString(SecureStrings.decrypt(""), oaid);
                            return;
                        }
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                });
                helper.getDeviceIds(context);
            }
        }
    }

    /**
     * The callback runs after SceneAdSdk.oaid is given the value but before it is written to prefs
     * and state 3 is set.
     */
    private void saveOaid(String oaid, final Runnable callback) {
        SceneAdSdk.oaid(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(SecureStrings.decrypt(""), oaid);
        DeviceActivateManager.getInstance().updateOaidState(3);
    }

    /**
     * 加载 oaid
     *
     * @param callback 加载oaid成功后的回调
     */
    public void loadOaid(Context context, final Runnable callback) {
        // Cached path: the callback runs synchronously here and no report is made.
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(null, SecureStrings.decrypt("") + oaid);
            saveOaid(oaid, callback);
			// 发送下oaid请求，以便进行上报
            requestOaidOnce(context);
            return;
        }
        // A pending retry skips the timed lookup: state 4 is set and only the silent prefetch
        // runs, which neither reports nor clears the flag.
        if (needRetry) {
            LogUtils.logw(null, SecureStrings.decrypt(""));
            DeviceActivateManager.getInstance().updateOaidState(4);
            requestOaidOnce(context);
            return;
        }
        // A startTime other than -1 means a timed lookup has not reported yet, so this call
        // returns and its callback is not kept.
        if (startTime != -1) {
            // 已经在获取
            return;
        }

        startTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, callback);
    }
}
