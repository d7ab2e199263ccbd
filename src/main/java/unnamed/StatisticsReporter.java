/*
 * Collects ad lifecycle and configuration statistics and sends them as analytics events. Each
 * public static report method copies fields from a stat bean into a JSONObject, often through the
 * shared putAdBeanFields, putPositionFields or putAdFields helpers. It then passes the object to
 * uploadEvent or cacheEvent on a lazily created singleton. Both paths wrap the fields in
 * buildPayload, which merges them with device and app parameters captured once in the constructor,
 * plus per-call channel, city and timestamp, before handing the payload to StatisticsController.
 * Only uploadEvent can also forward certain event names to ThirdPartyStatistics. Load results go
 * through isFilteredCode and the static code table to decide whether they are sent or only logged
 * in debug builds.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigLoader;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdPositionStatBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsEventBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics;
import com.obraren.zoom.SecureStrings;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    /**
     * Log tag for every debug print in this class, used both by buildPayload and by the
     * load-result logging in reportAdLoadResult.
     */
    public static String TAG = SecureStrings.decrypt("");
    /**
     * Device and app parameters captured once when the singleton is built; the map is unmodifiable
     * and buildPayload copies it into a fresh JSONObject for each event, so per-event keys never
     * leak into later events.
     */
    private final Map<String, Object> commonParams;

    /**
     * Result codes mapped to the message or messages that count as a match for isFilteredCode; it
     * is filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, String> filteredCodes = new HashMap();

    static {
        filteredCodes.put(310001, SecureStrings.decrypt(""));
        filteredCodes.put(40021, SecureStrings.decrypt(""));
        filteredCodes.put(40006, SecureStrings.decrypt(""));
        filteredCodes.put(40004, SecureStrings.decrypt(""));
        filteredCodes.put(40003, SecureStrings.decrypt(""));
        filteredCodes.put(20001, SecureStrings.decrypt(""));
        filteredCodes.put(6000, SecureStrings.decrypt(""));
        filteredCodes.put(5004, SecureStrings.decrypt(""));
        filteredCodes.put(200, "");
    }

    /**
     * Builds a position-level record from an AdPositionStatBean plus its result code and message.
     * It is sent through cacheEvent, so it never reaches the third-party forwarding in
     * uploadEvent. If a put throws, the catch only prints the trace and the partly filled object
     * is still reported.
     */
    public static void reportAdBeanInfo(AdPositionStatBean adBean) {
        JSONObject object = new JSONObject();
        try {
            putAdFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getResultCode());
            object.put(SecureStrings.decrypt(""), adBean.getResultMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().cacheEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Returns true when the code is listed and either no message is listed for it,
     * or the given message matches the listed message (or one of its delimited parts).
     */
    private static boolean isFilteredCode(int code, String message) {

        // An unlisted code never matches, whatever the message; for example, a code absent from
        // the table returns false straight away.
        if (!filteredCodes.containsKey(code)) {
            return false;
        }

        String codeMessage = filteredCodes.get(code);

        // A listed code whose stored message is empty matches any message, including null.
        if (TextUtils.isEmpty(codeMessage)) {
            return true;
        }

        if (codeMessage != null) {
            // Without the delimiter the stored message must equal the given one exactly; a null
            // message makes equals return false.
            if (!codeMessage.contains(SecureStrings.decrypt(""))) {
                return codeMessage.equals(message);
            } else {
                // String.split treats its argument as a regular expression. For a stored value of
                // the form A, delimiter, B with message B, the loop finds B and returns true,
                // while a message C matches neither part and falls through to false.
                String[] messages = codeMessage.split(SecureStrings.decrypt(""));
                for (String s : messages) {
                    if (s.equals(message)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Reports a rewarded-ad step with the unit request count and type, request start and finish
     * times, and the reward duration from getAdRewardTake. A null bean is ignored.
     */
    public static void reportAdRewardRequest(StatisticsAdBean adBean) {

        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestNum());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestType());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getAdRewardTake());

            // The upload sits inside the try, so a JSONException from any earlier put skips
            // sending entirely, unlike the methods that upload after the catch.
            getInstance().uploadEvent(SecureStrings.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends only the shared ad fields collected by putAdBeanFields, with no timing or result data.
     * A null bean is ignored.
     */
    public static void reportAdBase(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        putAdBeanFields(adBean, object);
        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Decides whether a load result is uploaded or only printed. Beans not marked for
     * source-request upload are at most logged in debug builds. Otherwise the event is uploaded
     * when the strategy type differs from one specific value, or when isFilteredCode accepts the
     * code and message. Any remaining case is only logged in debug builds.
     */
    public static void reportAdLoadResult(StatisticsAdBean adBean, int code, String message) {
        if (adBean == null) {
            return;
        }
        if (!adBean.isSourceRequestUpload()) {
            // The debug print nests the event fields under a second key of a wrapper object, so
            // the log shows what would have been sent even though nothing is uploaded.
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject object = new JSONObject();
                    putAdBeanFields(adBean, object);

                    object.put(SecureStrings.decrypt(""), code);
                    object.put(SecureStrings.decrypt(""), message);
                    object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
                    object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
                    object.put(SecureStrings.decrypt(""), adBean.getAdRequestTake());

                    JSONObject printObj = new JSONObject();
                    printObj.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                    printObj.put(SecureStrings.decrypt(""), object);
                    LogUtils.logd(TAG, JsonUtils.formatJson(printObj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning here keeps beans not marked for upload away from the filtering and upload
            // logic below.
            return;
        }
        // Short-circuit order matters: isFilteredCode is consulted only for beans whose strategy
        // type equals the specific value; every other type uploads regardless of code.
        if (!adBean.getStgType().equals(SecureStrings.decrypt("")) || isFilteredCode(code, message)) {
            JSONObject object = new JSONObject();
            try {
                putAdBeanFields(adBean, object);

                object.put(SecureStrings.decrypt(""), code);
                object.put(SecureStrings.decrypt(""), message);
                object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
                object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
                object.put(SecureStrings.decrypt(""), adBean.getAdRequestTake());

                getInstance().uploadEvent(SecureStrings.decrypt(""), object);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return prevents the debug-only branch below from also printing an event that was
            // just uploaded, whose payload buildPayload may already log.
            return;
        }

        // Reached only for the specific strategy type with a code and message pair that
        // isFilteredCode rejects; such results are dropped, apart from this debug print.
        if (SceneAdSdk.isDebug()) {
            try {
                JSONObject object = new JSONObject();
                putAdBeanFields(adBean, object);

                object.put(SecureStrings.decrypt(""), code);
                object.put(SecureStrings.decrypt(""), message);
                object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
                object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
                object.put(SecureStrings.decrypt(""), adBean.getAdRequestTake());

                JSONObject printObj = new JSONObject();
                printObj.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
                printObj.put(SecureStrings.decrypt(""), object);
                LogUtils.logd(TAG, JsonUtils.formatJson(printObj.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports how long a request took, using the start, finish and take values from the bean
     * together with the caller-supplied code. A null bean is ignored, and a JSONException skips
     * the upload.
     */
    public static void reportAdRequestTake(StatisticsAdBean adBean, int code) {

        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getAdRequestTake());
            object.put(SecureStrings.decrypt(""), code);

            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same shape as reportAdRewardRequest, but the duration comes from getAdRewardCloseTake. A
     * null bean is ignored.
     */
    public static void reportAdRewardClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestNum());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestType());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getAdRewardCloseTake());

            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports the outcome of loading configuration, combining the bean's timings and config result
     * code with the current load state from AdConfigLoader and the group-packages flag from the
     * SDK params. The upload happens after the catch, so a failed put still sends a partial
     * object.
     */
    public static void reportConfigResult(StatisticsAdBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put(SecureStrings.decrypt(""), bean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), bean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), bean.getAdRequestTake());
            object.put(SecureStrings.decrypt(""), bean.getConfigResultCode());
            object.put(SecureStrings.decrypt(""), AdConfigLoader.getInstance().getConfigLoadState());
            object.put(SecureStrings.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Carries only the shared ad fields from putAdBeanFields. A null bean is ignored.
     */
    public static void reportAdCommon(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        putAdBeanFields(adBean, object);

        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * The first call triggers loading of SingletonHolder, which runs the constructor and therefore
     * buildCommonParams exactly once; later calls reuse that instance.
     */
    private static StatisticsReporter getInstance() {
        return StatisticsReporter.SingletonHolder.INSTANCE;
    }

    /**
     * Records only the position id and the source and target packages, through cacheEvent. If a
     * put fails, the remaining keys are missing but the event is still reported.
     */
    public static void reportAdPlacement(AdPositionStatBean adBean) {
        JSONObject object = new JSONObject();
        try {
            object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
            object.put(SecureStrings.decrypt(""), adBean.getSourcePackage());
            object.put(SecureStrings.decrypt(""), adBean.getTargetPackage());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        getInstance().cacheEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Adds the SDK switch, pay setting and switch value on top of putAdFields, sent through
     * cacheEvent.
     */
    public static void reportAdSource(AdPositionStatBean adBean) {
        JSONObject object = new JSONObject();
        try {
            putAdFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getSdkSwitch());
            object.put(SecureStrings.decrypt(""), adBean.getPaySetting());
            object.put(SecureStrings.decrypt(""), adBean.getSwitchValue());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        getInstance().cacheEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Reports an impression with the caller's code and message, the impression type and order,
     * request timings, impression duration, and today's and total impression counts. A null bean
     * is ignored.
     */
    public static void reportAdImpression(StatisticsAdBean adBean, int adCode, String adMessage) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adCode);
            object.put(SecureStrings.decrypt(""), adMessage);
            object.put(SecureStrings.decrypt(""), adBean.getImpressionType());
            object.put(SecureStrings.decrypt(""), adBean.getImpressionOrder());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            // The ad-pool position id is only added when present, so consumers must tolerate its
            // absence.
            if (adBean.getAdpoolAdposId() != null) {
                object.put(SecureStrings.decrypt(""), adBean.getAdpoolAdposId());
            }
            object.put(SecureStrings.decrypt(""), adBean.getAdImpressionTake());
            // An eCPM of -1 is used as the no-value marker and leaves the key out.
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(SecureStrings.decrypt(""), adBean.getAdPoolCachePlacementEcpm());
            }
            object.put(SecureStrings.decrypt(""), adBean.getTodayImpTimes());
            object.put(SecureStrings.decrypt(""), adBean.getTotalImpTimes());
            // The event name is chosen by whether adCode is exactly 200. Every other code,
            // negative or otherwise, takes the second name.
            if (adCode == 200) {
                getInstance().uploadEvent(SecureStrings.decrypt(""), object);
            } else {
                getInstance().uploadEvent(SecureStrings.decrypt(""), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Private, so the only instance is the one created by SingletonHolder; the common parameters
     * are frozen at that moment and do not reflect later device or app changes.
     */
    private StatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * Builds the sent payload in a fixed order. It starts from a copy of the common parameters,
     * adds the channel, the city from ISdkConfigService and a java.sql.Timestamp string in the
     * default time zone, then merges the event fields. The three keys written after the merge
     * replace any same-named event keys, since JSONObject.put overwrites. In debug builds it also
     * logs the event.
     */
    private JSONObject buildPayload(String eventName, JSONObject params) throws JSONException {
        JSONObject payload = new JSONObject(commonParams);

        // The channel is read on every call, so a change is picked up by the next event; it is
        // written twice, once before and once after the event fields are merged.
        String scChannel = ChannelUtils.getChannel(SceneAdSdk.getApplication());

        payload.put(SecureStrings.decrypt(""), scChannel);
        payload.put(SecureStrings.decrypt(""), ModuleService.getService(ISdkConfigService.class).getCity());
        payload.put(SecureStrings.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        StatisticsDataAUtils.copyParams(params, payload);

        // Stores whether the channel equals one specific value as a boolean.
        payload.put(SecureStrings.decrypt(""), scChannel.equals(SecureStrings.decrypt("")));
        payload.put(SecureStrings.decrypt(""), scChannel);
        payload.put(SecureStrings.decrypt(""), true);

        if (SceneAdSdk.isDebug()) {
            JSONObject printObj = new JSONObject();
            // For event names with a particular prefix only the caller's fields are logged; all
            // other events log the full merged payload.
            if (eventName.startsWith(SecureStrings.decrypt(""))) {
                printObj.put(eventName, params);
            } else {
                printObj.put(eventName, payload);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(printObj.toString()));
        }
        return payload;
    }

    /**
     * Carries only the shared ad fields from putAdBeanFields. A null bean is ignored.
     */
    public static void reportAdEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        putAdBeanFields(adBean, object);

        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }


    /**
     * Gathers device and app attributes once for all events. Several values are written under two
     * keys each, such as the OS version, model, device name, version name and screen size.
     * Optional values are simply left out when they cannot be obtained. The result is wrapped as
     * unmodifiable, so it is never changed after construction.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> commonParams = new HashMap<>();

        commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));

        String osVersionKey = SecureStrings.decrypt("");
        String osVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is checked for null; a fallback value is used instead so both OS
        // version keys are always present.
        if (osVersion == null) {
            osVersion = SecureStrings.decrypt("");
        }
        commonParams.put(osVersionKey, osVersion);

        commonParams.put(SecureStrings.decrypt(""), osVersion);

        commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getDeviceModel());

        commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getDeviceModel());

        commonParams.put(SecureStrings.decrypt(""), Build.BRAND);

        String deviceName = Build.MODEL;
        // An empty or null Build.MODEL is replaced by a fallback value under both keys; otherwise
        // the model is trimmed of surrounding whitespace before it is stored.
        if (TextUtils.isEmpty(deviceName)) {
            commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        } else {
            commonParams.put(SecureStrings.decrypt(""), deviceName.trim());
            commonParams.put(SecureStrings.decrypt(""), deviceName.trim());
        }

        // Looks up this app's own PackageInfo. Any failure is swallowed, which leaves all three
        // version keys out of the common parameters rather than stopping construction.
        try {
            PackageInfo info = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            commonParams.put(SecureStrings.decrypt(""), info.versionName);
            commonParams.put(SecureStrings.decrypt(""), info.versionCode);
            commonParams.put(SecureStrings.decrypt(""), info.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics gives the starting size, which serves as the result when the later lookup
        // fails.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        try {
            // On API 17+ use the real display size, which includes system decorations
            Display display = ((WindowManager) SceneAdSdk.getApplication().getSystemService(SecureStrings.decrypt("")))
                    .getDefaultDisplay();
            // The rotation is passed along with the raw size so StatisticsDataAUtils can derive
            // width and height for the current orientation.
            int rotation = display.getRotation();
            // For example, if DisplayMetrics reports 1080 by 2200 but getRealSize gives 1080 by
            // 2340, then on API 17 and above the 1080 by 2340 values are used; older releases keep
            // the metrics values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                mScreenWidth = realSize.x;
                mScreenHeight = realSize.y;
            }
            commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, mScreenWidth, mScreenHeight));
            commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, mScreenWidth, mScreenHeight));
            commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, mScreenWidth, mScreenHeight));
            commonParams.put(SecureStrings.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, mScreenWidth, mScreenHeight));
        } catch (Exception e) {
            // Fallback when the window manager or size lookup throws. It stores whatever width and
            // height had been reached without any rotation adjustment, under the same four keys.
            commonParams.put(SecureStrings.decrypt(""), mScreenWidth);
            commonParams.put(SecureStrings.decrypt(""), mScreenHeight);
            commonParams.put(SecureStrings.decrypt(""), mScreenWidth);
            commonParams.put(SecureStrings.decrypt(""), mScreenHeight);
        }

        // The Android ID is stored under two keys, and only when it is non-empty; otherwise both
        // keys are absent from every payload.
        String deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());

        if (!TextUtils.isEmpty(deviceId)) {
            commonParams.put(SecureStrings.decrypt(""), deviceId);
            commonParams.put(SecureStrings.decrypt(""), deviceId);
        }
        commonParams.put(SecureStrings.decrypt(""), SceneAdSdk.getPrdid());
        commonParams.put(SecureStrings.decrypt(""), 21301);

        commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        commonParams.put(SecureStrings.decrypt(""), SecureStrings.decrypt(""));

        // The unmodifiable view makes any later put on commonParams throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(commonParams);
    }

    /**
     * Writes the fields shared by position-level reports built from an AdPositionStatBean. It
     * declares JSONException, so the calling method's catch decides what is still sent.
     */
    private static void putAdFields(AdPositionStatBean adBean, JSONObject object) throws JSONException {

        object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
        object.put(SecureStrings.decrypt(""), adBean.getSourcePackage());
        object.put(SecureStrings.decrypt(""), adBean.getTargetPackage());
        object.put(SecureStrings.decrypt(""), adBean.getAdPosName());
        object.put(SecureStrings.decrypt(""), adBean.getAdPosType());
        object.put(SecureStrings.decrypt(""), adBean.getAdPosTypeName());

        // When no virtual position id is set, the real id and name are written under the
        // virtual-position keys, so those keys are always present.
        if (TextUtils.isEmpty(adBean.getVAdPosId())) {
            object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
            object.put(SecureStrings.decrypt(""), adBean.getAdPosName());
        } else {
            object.put(SecureStrings.decrypt(""), adBean.getVAdPosId());
            object.put(SecureStrings.decrypt(""), adBean.getVAdPosName());
        }

        object.put(SecureStrings.decrypt(""), adBean.getDeviceImei());
        object.put(SecureStrings.decrypt(""), adBean.getDeviceId());
        object.put(SecureStrings.decrypt(""), adBean.getAccountType());
        object.put(SecureStrings.decrypt(""), adBean.getChannel());
    }

    /**
     * Writes the position-level fields shared by most StatisticsAdBean events, including the
     * config load state and group-packages flag. Its own catch means a failed put leaves the later
     * position keys unwritten, while the caller still continues with its own fields.
     */
    private static void putPositionFields(StatisticsAdBean adBean, JSONObject object) {
        try {
            object.put(SecureStrings.decrypt(""), adBean.getPositionId());
            object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
            object.put(SecureStrings.decrypt(""), adBean.getAdPosDbId());

            String vAdPosId = adBean.getvAdPosId();
            // Same fallback as putAdFields: an empty getvAdPosId makes the real position id and
            // name fill the virtual-position keys.
            if (TextUtils.isEmpty(vAdPosId)) {
                object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
                object.put(SecureStrings.decrypt(""), adBean.getAdPosName());
            } else {
                object.put(SecureStrings.decrypt(""), vAdPosId);
                object.put(SecureStrings.decrypt(""), adBean.getvAdPosName());
            }

            object.put(SecureStrings.decrypt(""), adBean.getAdPosName());
            object.put(SecureStrings.decrypt(""), adBean.getAdPositionType());
            object.put(SecureStrings.decrypt(""), adBean.getAdPositionTypeName());
            object.put(SecureStrings.decrypt(""), adBean.getShowLimit());
            object.put(SecureStrings.decrypt(""), adBean.getEcpmLimit());

            object.put(SecureStrings.decrypt(""), AdConfigLoader.getInstance().getConfigLoadState());
            object.put(SecureStrings.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());

            object.put(SecureStrings.decrypt(""), adBean.getLoadMode());

            // The two request ids are optional and only added when non-empty.
            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                object.put(SecureStrings.decrypt(""), adBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                object.put(SecureStrings.decrypt(""), adBean.getPlacementRequestId());
            }
            // IP and city come from the logged-in user's info and are added only when the user
            // service is registered and returns a non-null result. Either value itself may still
            // be null when put.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult result = userService.getWxUserInfo();
                if (result != null) {
                    String ip = result.getCurrentIp();
                    String city = result.getCurrentCity();
                    object.put(SecureStrings.decrypt(""), ip);
                    object.put(SecureStrings.decrypt(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the close duration from getAdCloseTake along with the unit request count, type and
     * request timings. A null bean is ignored.
     */
    public static void reportAdCloseTake(StatisticsAdBean adBean) {

        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestNum());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestType());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getAdCloseTake());

            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to SceneUtil.newSessionId, so the session id format is defined there.
     */
    public static String createSessionId() {
        return SceneUtil.newSessionId();
    }

    /**
     * Reports a cache comparison between the cached placement and the current one, each with its
     * id, source, priority and optional eCPM. It uses putPositionFields rather than
     * putAdBeanFields and writes its own subset of ad fields. The duration comes from
     * reportCacheTake, not from the bean.
     */
    public static void reportAdCache(StatisticsAdBean adBean, long reportCacheTake) {
        JSONObject object = new JSONObject();
        try {
            putPositionFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getSourceId());
            object.put(SecureStrings.decrypt(""), adBean.getPlacementId());
            object.put(SecureStrings.decrypt(""), adBean.getStgId());
            object.put(SecureStrings.decrypt(""), adBean.getStgName());
            object.put(SecureStrings.decrypt(""), adBean.getCrowdId());
            object.put(SecureStrings.decrypt(""), adBean.getAdModule());

            object.put(SecureStrings.decrypt(""), adBean.getAdModuleName());
            object.put(SecureStrings.decrypt(""), adBean.getStgType());
            object.put(SecureStrings.decrypt(""), adBean.getAdEcpm());
            object.put(SecureStrings.decrypt(""), adBean.getAdEcpmReveal());
            object.put(SecureStrings.decrypt(""), adBean.getFillCount());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestNum());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestType());
            object.put(SecureStrings.decrypt(""), adBean.getPriority());
            object.put(SecureStrings.decrypt(""), adBean.getWeight());

            object.put(SecureStrings.decrypt(""), adBean.getStratifyBestWaiting());

            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), reportCacheTake);
            object.put(SecureStrings.decrypt(""), adBean.getSessionId());

            object.put(SecureStrings.decrypt(""), adBean.getCachePlacementId());
            object.put(SecureStrings.decrypt(""), adBean.getCacheSourceId());
            // As elsewhere, -1 marks an absent eCPM and omits the key, for both the cached and the
            // current placement.
            if (adBean.getCachePlacementEcpm() != -1) {
                object.put(SecureStrings.decrypt(""), adBean.getCachePlacementEcpm());
            }
            object.put(SecureStrings.decrypt(""), adBean.getCachePlacementPriority());

            object.put(SecureStrings.decrypt(""), adBean.getCurrentPlacementId());
            object.put(SecureStrings.decrypt(""), adBean.getCurrentSourceId());
            if (adBean.getCurrentPlacementEcpm() != -1) {
                object.put(SecureStrings.decrypt(""), adBean.getCurrentPlacementEcpm());
            }

            object.put(SecureStrings.decrypt(""), adBean.getCurrentPlacementPriority());
            // The bean's own cache duration is only added when positive, so zero or negative
            // values leave the key out.
            if (adBean.getCacheTake() > 0) {
                object.put(SecureStrings.decrypt(""), adBean.getCacheTake());
            }
            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click with the unit request count and type, request timings, the optional ad-pool
     * position id and the click duration. A null bean is ignored.
     */
    public static void reportAdClick(StatisticsAdBean adBean) {

        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestNum());
            object.put(SecureStrings.decrypt(""), adBean.getUnitRequestType());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                object.put(SecureStrings.decrypt(""), adBean.getAdpoolAdposId());
            }
            object.put(SecureStrings.decrypt(""), adBean.getAdClickTake());

            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a winning ad with the same impression type, order and timing fields as
     * reportAdImpression, but without the code and message or impression counts.
     */
    public static void reportAdWin(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            putAdBeanFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getImpressionType());
            object.put(SecureStrings.decrypt(""), adBean.getImpressionOrder());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                object.put(SecureStrings.decrypt(""), adBean.getAdpoolAdposId());
            }
            object.put(SecureStrings.decrypt(""), adBean.getAdImpressionTake());
            // This uses the win-specific ad-pool eCPM getter, again omitted when it is -1.
            if (adBean.getWinAdPoolCachePlacementEcpm() != -1) {
                object.put(SecureStrings.decrypt(""), adBean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().uploadEvent(SecureStrings.decrypt(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries only the shared ad fields from putAdBeanFields. A null bean is ignored.
     */
    public static void reportAdSimple(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        putAdBeanFields(adBean, object);

        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Serialises the bean with fastjson, using a JsonFieldFilter built from the bean's runtime
     * class, then reparses the text into an org.json object for uploadEvent. Only fields the
     * filter lets through are sent. A parse failure skips the upload.
     */
    public static void reportSerializedBean(StatisticsEventBean bean) {
        String json = JSON.toJSONString(bean, new JsonFieldFilter(bean.getClass()));
        try {
            JSONObject object = new JSONObject(json);
            getInstance().uploadEvent(SecureStrings.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only the position id, session id, config load state and group-packages flag. It is
     * sent after the catch even if a put failed.
     */
    public static void reportAdPosConfig(StatisticsAdBean adBean) {
        JSONObject object = new JSONObject();
        try {

            object.put(SecureStrings.decrypt(""), adBean.getAdPosId());
            object.put(SecureStrings.decrypt(""), adBean.getSessionId());
            object.put(SecureStrings.decrypt(""), AdConfigLoader.getInstance().getConfigLoadState());
            object.put(SecureStrings.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());

        } catch (JSONException e) {
            e.printStackTrace();

        }
        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }


    /**
     * Reports the config result code and message for a position together with strategy, crowd and
     * module details and request timings. It is sent after the catch, so partial objects are still
     * reported.
     */
    public static void reportAdConfigMessage(StatisticsAdBean adBean) {
        JSONObject object = new JSONObject();
        try {
            putPositionFields(adBean, object);
            object.put(SecureStrings.decrypt(""), adBean.getStgType());
            object.put(SecureStrings.decrypt(""), adBean.getStgId());
            object.put(SecureStrings.decrypt(""), adBean.getStgName());
            object.put(SecureStrings.decrypt(""), adBean.getCrowdId());
            object.put(SecureStrings.decrypt(""), adBean.getAdModule());
            object.put(SecureStrings.decrypt(""), adBean.getAdModuleName());
            object.put(SecureStrings.decrypt(""), adBean.getConfigResultCode());
            object.put(SecureStrings.decrypt(""), adBean.getConfigResultMessage());
            object.put(SecureStrings.decrypt(""), adBean.getStartRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getFinishRequestTime());
            object.put(SecureStrings.decrypt(""), adBean.getAdRequestTake());
            object.put(SecureStrings.decrypt(""), adBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadEvent(SecureStrings.decrypt(""), object);
    }

    /**
     * Writes the ad-level fields shared by most StatisticsAdBean events on top of
     * putPositionFields, which must run first and handles its own exceptions. Optional text fields
     * are only added when non-empty, and values equal to a no-value marker are omitted.
     */
    private static void putAdBeanFields(StatisticsAdBean adBean, JSONObject object) {
        putPositionFields(adBean, object);
        try {
            object.put(SecureStrings.decrypt(""), adBean.getSourceId());
            object.put(SecureStrings.decrypt(""), adBean.getPlacementId());
            object.put(SecureStrings.decrypt(""), adBean.getMediation());
            object.put(SecureStrings.decrypt(""), adBean.getMediationId());


            object.put(SecureStrings.decrypt(""), adBean.getStgId());
            object.put(SecureStrings.decrypt(""), adBean.getStgName());
            object.put(SecureStrings.decrypt(""), adBean.getCrowdId());
            object.put(SecureStrings.decrypt(""), adBean.getAdModule());
            object.put(SecureStrings.decrypt(""), adBean.getAdModuleName());
            object.put(SecureStrings.decrypt(""), adBean.getStgType());

            long bestWaiting = adBean.getStratifyBestWaiting();
            // A stratify waiting time of -1 means none and the key is left out; zero and positive
            // values are written.
            if (bestWaiting != -1)
                object.put(SecureStrings.decrypt(""), bestWaiting);

            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                object.put(SecureStrings.decrypt(""), adBean.getAderIds());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdDesc());
            }
            if (!TextUtils.isEmpty(adBean.getAdIcon())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdIcon());
            }
            if (!TextUtils.isEmpty(adBean.getAdImage())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdImage());
            }

            // The promotion eCPM is a nullable object, so its key is written only when it is
            // non-null.
            if (adBean.getPromotionPrdEcpm() != null) {
                object.put(SecureStrings.decrypt(""), adBean.getPromotionPrdEcpm());
            }
            object.put(SecureStrings.decrypt(""), adBean.getAdEcpm());
            object.put(SecureStrings.decrypt(""), adBean.getAdEcpmReveal());

            object.put(SecureStrings.decrypt(""), adBean.getAdType());
            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                object.put(SecureStrings.decrypt(""), adStyleName);
            }
            object.put(SecureStrings.decrypt(""), adBean.getAdStyle());
            object.put(SecureStrings.decrypt(""), adBean.getAdMode());
            object.put(SecureStrings.decrypt(""), adBean.getPriority());
            object.put(SecureStrings.decrypt(""), adBean.getWeight());
            object.put(SecureStrings.decrypt(""), adBean.getSessionId());
            // The SDK version code is only written when the version name is non-empty, so the code
            // never appears without the name.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                object.put(SecureStrings.decrypt(""), adBean.getAdSdkVersionCode());
                object.put(SecureStrings.decrypt(""), adBean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a caller-built object straight to cacheEvent with no bean fields added; the common
     * parameters are still merged in by buildPayload.
     */
    public static void reportRaw(String eventName, JSONObject msg) {
        getInstance().cacheEvent(eventName, msg);
    }

    /**
     * Sends a payload built by buildPayload to StatisticsController. A JSONException while
     * building it is ignored, and in that case nothing is sent.
     */
    public void uploadEvent(String eventName, JSONObject obj) {
        try {
            JSONObject payload = buildPayload(eventName, obj);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).report(eventName, payload);

            // Only two specific event names are also forwarded to ThirdPartyStatistics, using the
            // same merged payload.
            if (eventName.equals(SecureStrings.decrypt("")) || eventName.equals(SecureStrings.decrypt(""))) {
                ThirdPartyStatistics.getInstance()
                        .execUpload(SceneAdSdk.getApplication(), eventName, payload);
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Identical to uploadEvent except that it never forwards to ThirdPartyStatistics; the
     * position-level and raw reports go through here.
     */
    public void cacheEvent(String eventName, JSONObject obj) {
        try {
            JSONObject payload = buildPayload(eventName, obj);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).report(eventName, payload);
        } catch (JSONException ignored) {

        }
    }

    /**
     * The holder class is loaded on first access to INSTANCE, which gives lazy and thread-safe
     * creation of the singleton through JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }
}
