/*
 * Builds analytics events as JSONObjects and sends each one through u16ef.ߋ(context).Ὦ along with
 * an event name from u1e95.ᾃ. Every public method starts from a fresh object, and every field name
 * and fixed value comes from u1e95.ᾃ. Most events begin with the app version code and
 * Build.VERSION.SDK_INT, then add fixed values or data from the caller, such as lists or URLs
 * joined into one string. When a put throws JSONException, the error is only printed and the event
 * is still sent with the fields added so far. The methods share no state and can be called in any
 * order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.u16ef;
import com.obraren.zoom.u1e95;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter3 {
    /**
     * Sends the version code, the SDK level and two fixed values.
     */
    public static void reportLaunch(Context context) {
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * joinList turns each list into its bracketed form, or "" when it is null or empty, so
     * ["a","b"] and null give "[a, b]" and "" inside one combined field.
     */
    public static void reportTwoLists(Context context, List<String> normalList, List<String> ttList){
        String normalJoin = joinList(normalList);
        String ttJoin = joinList(ttList);

        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(
                    u1e95.ᾃ(""),
                    u1e95.ᾃ("")
                            + normalJoin
                            + u1e95.ᾃ("")
                            + ttJoin
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Like reportLaunch, but with three fixed values.
     */
    public static void reportActivation(Context context) {
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Fills the same fields in the same order as reportTokenEvent: version code, SDK level,
     * version name and the caller's eventName.
     */
    public static void reportUserEvent(Context context, String eventName){
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), DeviceInfo.getVersionName());
            detailMap.put(u1e95.ᾃ(""), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * The smallest event: version code, SDK level and one fixed value.
     */
    public static void reportHeartbeat(Context context) {
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Each URL is followed by a separator, so two plugins give url1, separator, url2, separator,
     * with a trailing separator. A null list throws before anything is sent.
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> pluginList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (PluginListBean pluginListBean : pluginList) {
            stringBuilder.append(pluginListBean.getUrl());
            stringBuilder.append(u1e95.ᾃ(""));
        }

        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            // The joined URLs are added after a fixed prefix inside one field; an empty list
            // leaves only the prefix.
            detailMap.put(
                    u1e95.ᾃ(""),
                    u1e95.ᾃ("")
                            + stringBuilder.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    public static void reportErrorEvent(Context context, String eventName) {
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Joins the URLs the same way as reportPluginUrls, but sends them as a separate field after
     * two fixed values.
     */
    public static void reportPluginUrlsDetail(Context context, List<PluginListBean> pluginList){
        StringBuilder stringBuilder = new StringBuilder();
        for (PluginListBean pluginListBean : pluginList) {
            stringBuilder.append(pluginListBean.getUrl());
            stringBuilder.append(u1e95.ᾃ(""));
        }

        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Joins the strings with a trailing separator after each one, as reportPluginUrls does; a null
     * list throws.
     */
    public static void reportListWithFlag(Context context, List<String> list, boolean isIterable) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String pluginListBean : list) {
            stringBuilder.append(pluginListBean);
            stringBuilder.append(u1e95.ᾃ(""));
        }

        String error = "";
        // error stays "" unless isIterable is false and the list has items; for example, false
        // with ["a"] sets it, while true or an empty list keeps "".
        if (!isIterable) {
            if (list.size() > 0) {
                error = u1e95.ᾃ("");
            }
        }

        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), u1e95.ᾃ(""));
            detailMap.put(u1e95.ᾃ(""), stringBuilder.toString());
            detailMap.put(u1e95.ᾃ(""), error);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Puts the caller's type where other events put the version code.
     */
    public static void reportStatusMap(Context context, int type, Map<String, Boolean> statusMap){
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(type));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            // The map is serialized to JSON text, for example {"x":true}, and stored as one string
            // field, not as a nested object.
            String json = new JSONObject(statusMap).toString();
            detailMap.put(u1e95.ᾃ(""), json);
            detailMap.put(u1e95.ᾃ(""), DeviceInfo.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }

    /**
     * Arrays.toString gives "[a, b]", with ", " between elements and "null" for null elements; a
     * null or empty list gives "".
     */
    private static String joinList(List<String> list) {
        String result = "";
        if(list != null && list.size() > 0){
            result = Arrays.toString(list.toArray(new String[0]));
        }

        return result;
    }
    
    /**
     * Same fields as reportUserEvent: version code, SDK level, version name and the caller's
     * eventName.
     */
    public static void reportTokenEvent(Context context, String eventName){
        JSONObject detailMap = new JSONObject();
        try {
            detailMap.put(u1e95.ᾃ(""), String.valueOf(DeviceInfo.getVersionCode()));
            detailMap.put(u1e95.ᾃ(""), String.valueOf(Build.VERSION.SDK_INT));
            detailMap.put(u1e95.ᾃ(""), DeviceInfo.getVersionName());
            detailMap.put(u1e95.ᾃ(""), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        u16ef.ߋ(context).Ὦ(u1e95.ᾃ(""), detailMap);
    }
}
