/*
 * Builds an analytics event record and turns it into JSON. Instances come only from the static
 * factories. create takes parts that are already prepared, while fromAdEvent maps an ad statistics
 * event into ad info and extras, using its request id as the event id and "ad" as the type. Event
 * time and debug info are captured when the object is constructed, and toJson adds app info at the
 * moment it serializes.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class StatsEvent {

    private String eventIdCp;
    private String eventType;
    private JSONObject eventInfo = null;
    private JSONObject eventExt = null;
    private JSONObject userInfo = null;
    /**
     * Epoch milliseconds as a decimal string, fixed at construction rather than at toJson.
     */
    private String eventTime = System.currentTimeMillis() + "";
    private JSONObject debugInfo = buildDebugInfo();

    private StatsEvent() {
    }

    /**
     * Puts the event's own extras first and the common parameters second, so a shared key takes
     * the common value. For example, extras {a:1} with common {a:2, b:3} gives {a:2, b:3}. A
     * failure while copying one map stops that map but not the other.
     */
    private static JSONObject buildExtraInfo(UroiStatsEvent stat) {
        JSONObject extraJL = new JSONObject();
        Map<String, Object> extras = stat.getExtras();
        Map<String, Object> commonExtras = CommonParams.getParams();
        try {
            if (extras != null && extras.size() > 0) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    extraJL.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {
        }
        try {
            if (commonExtras != null && commonExtras.size() > 0) {
                for (Map.Entry<String, Object> entry : commonExtras.entrySet()) {
                    extraJL.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {
        }
        return extraJL;
    }

    /**
     * Null operate, adn and union type values become empty strings. An exception on any put stops
     * the remaining keys, but the partial object is still logged and returned.
     */
    private static JSONObject buildAdInfo(UroiStatsEvent stat) {
        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put("statisticssdk_ad_id", stat.getPlacementId());
            adInfo.put("ad_placement_id", stat.getSourceName());
            adInfo.put("ad_operate", stat.getOperate() == null ? "" : stat.getOperate());
            adInfo.put("ad_type", stat.getCountry());
            adInfo.put("ad_resource_type", stat.getAppVersion());
            adInfo.put("ad_adn", stat.getAdn() == null ? "" : stat.getAdn());
            // Nested conditional: a null success gives "", true gives 1 and false gives 0.
            adInfo.put("if_price", stat.getSuccess() == null ? "" : stat.getSuccess() ? 1 : 0);
            adInfo.put("ad_price", stat.getSdkVersion());
            adInfo.put("ad_union_type", stat.getUnionType() == null ? "" : stat.getUnionType());
            adInfo.put("ad_third_sdk_version", stat.getUserId());
            adInfo.put("statisticssdk_first_channel", stat.getChannel() != null ? stat.getChannel() : "");
            adInfo.put("statisticssdk_second_channel", stat.getScene());
        } catch (Exception ignore) {
            // ignore
        }

        StatsLogger.log("UROIStatsSdk", "onAdEvent", adInfo);
        return adInfo;
    }

    /**
     * Called from a field initializer during construction. A failure keeps the keys added so far,
     * so the result is never null.
     */
    private JSONObject buildDebugInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("is_debug", SdkContext.isInitialized() ? 1 : 0);
            result.put("self_aid", SdkConfig.selfAid);
            result.put("host_aid", com.bytedance.applog.u1f83.ཋ());
        } catch (Throwable ignore) {
        }
        return result;
    }

    /**
     * Stores the given JSON objects by reference, so later changes to them show up in toJson.
     */
    public static StatsEvent create(String eventIdCp,
                                    String eventType,
                                    JSONObject eventInfo,
                                    JSONObject eventExt,
                                    JSONObject userInfo) {
        StatsEvent statsEvent = new StatsEvent();
        statsEvent.eventIdCp = eventIdCp;
        statsEvent.eventType = eventType;
        statsEvent.eventInfo = eventInfo;
        statsEvent.eventExt = eventExt;
        statsEvent.userInfo = userInfo;
        return statsEvent;
    }

    public static StatsEvent fromAdEvent(UroiStatsEvent stat) {
        // userInfo is always null for ad events, so toJson leaves out user_info, because
        // org.json's put with a null value removes the key.
        return create(stat.getRequestId(), "ad", buildAdInfo(stat), buildExtraInfo(stat), null);
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("event_id_cp", eventIdCp);
            result.put("event_type", eventType);
            result.put("event_info", eventInfo);
            result.put("event_ext", eventExt);
            result.put("user_info", userInfo);
            result.put("event_time", eventTime);
            result.put("debug_info", debugInfo);
            // App info is fetched on every call, so two calls can differ in app_info while
            // event_time stays the same.
            result.put("app_info", AppInfo.getAppInfo());
        } catch (Throwable ignore) {
        }
        return result;
    }
}
