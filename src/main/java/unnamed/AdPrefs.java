/*
 * Keeps a daily counter, the timestamp it is measured against and a cached string in shared
 * preferences, and adds small file, string and key helpers. Each accessor builds a new
 * SharePrefenceUtils under a decrypted preference name and reads or writes one decrypted key.
 * resetIfNewDay compares the stored timestamp with the current time and zeroes the counter when
 * the day has changed. incrementCount then raises the counter, while saveTimestamp moves the
 * reference time separately, so callers choose when the day reference changes. buildUniqueKey
 * turns an image URL into an encoded key with a suffix taken from the URL's last name part.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.zoom.SecureStrings;

import java.io.File;

/**
 * 次数与时间缓存工具类
 *
 */
public final class AdPrefs {

    /**
     * 获取缓存信息
     */
    public static String getCachedValue(Context context) {
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        return preference.getString(SecureStrings.decrypt(""));
    }

    /**
     * 更新缓存信息
     */
    static void putCachedValue(Context context, String timestamp) {
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        preference.putString(SecureStrings.decrypt(""), timestamp);
    }


    /**
     * 跨天时重新设置次数
     *
     * @param context 上下文
     */
    static void resetIfNewDay(Context context) {
        // A missing or non-positive stored time is replaced by now, so the first call counts as
        // the same day and leaves the counter alone.
        long timestamp = getTimestamp(context);
        if (timestamp <= 0){
            timestamp = System.currentTimeMillis();
        }
        // 如果记录时间和当前时间不在同一天，说明是新的一天了
        boolean isSameDay = TimeCompat.isSameDay(timestamp,System.currentTimeMillis());
        if (!isSameDay) {
            // Only the counter is zeroed here; the stored timestamp stays on the old day until
            // saveTimestamp is called.
            saveCount(context,0);
        }

    }


    /**
     * 更新时间
     */
    static void saveTimestamp(Context context, long timestamp) {
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        preference.putLong(SecureStrings.decrypt(""), timestamp);
    }

    /**
     * 判断路径是否为已存在的文件
     */
    static boolean isExistingFile(String path) {
        // Null, empty and whitespace-only paths are rejected before any File is built.
        if (path == null || path.trim().equals("")) {
            return false;
        }
        File file = new File(path);
        return (file.exists() && file.isFile()); // 文件存在且为普通文件
    }

    static boolean isBlank(@Nullable String string){
        // Returns true for null, empty or whitespace-only input, e.g. "  " trims to length 0 and
        // counts as blank.
        return (string == null) || (string.length() == 0) || (string.trim().length() == 0);
    }

    /**
     * 缓存次数
     */
    private static void saveCount(Context context, int count) {
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        preference.putInt(SecureStrings.decrypt(""), count);
    }

    static long getTimestamp(Context context) {
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        long timestamp = preference.getLong(SecureStrings.decrypt(""));
        // Negative stored values are clamped to 0, so callers can treat any result of 0 as no
        // recorded time.
        if (timestamp <= 0){
            timestamp = 0;
        }
        return timestamp;
    }

    static void incrementCount(Context context) {
        int count = getCount(context);
        int newCount;
        // A negative stored count restarts at 1 instead of counting up from below zero, e.g. -3
        // becomes 1 while 4 becomes 5.
        if (count < 0){
            newCount = 1;
        }else {
            newCount = count + 1;
        }
        saveCount(context, newCount);
    }

    /**
     * Returns an empty string for an empty URL or when any step throws, so callers must handle ""
     * as no key.
     */
    static String buildUniqueKey(String imgUrl){

        //生成缓存key
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                String suffix = "";
                String fileName = imgUrl;
                // When the URL contains a decrypted marker, only the part before its first
                // occurrence is used for the name.
                if(imgUrl.contains(SecureStrings.decrypt(""))) {
                    String[] params = imgUrl.split(SecureStrings.decrypt(""));
                    if (params.length > 0){
                        fileName = params[0];
                    }
                }
                int index = fileName.lastIndexOf(SecureStrings.decrypt(""));
                if (index != -1){
                    // The substring starts at the marker itself, so the kept name still begins
                    // with it.
                    fileName = fileName.substring(index);
                }
                String[] nameArr = fileName.split(SecureStrings.decrypt(""));
                if(nameArr.length > 1) {
                    // The suffix is a decrypted prefix plus the last piece after splitting, and it
                    // stays empty when the split gives one piece.
                    suffix = SecureStrings.decrypt("") + nameArr[nameArr.length - 1];
                }
                // The encoding covers the whole URL, not the trimmed name, so URLs that differ
                // only after the marker get different keys.
                String md5 = EncodeUtils.encode(imgUrl);
                return  md5 + suffix;
            } catch (Exception e) {
                LogUtils.loge(AdPrefs.class.getSimpleName(),e);
            }
        }
        return "";
    }

    public static Context getAppContext() {
        // The context comes from the scene-ad module service registered with ModuleService, not
        // from any caller.
        IModuleSceneAdService module = ModuleService.getService(IModuleSceneAdService.class);
        return module.getApplicationContext();
    }

    static int getCount(Context context){
        SharePrefenceUtils preference = new SharePrefenceUtils(context, SecureStrings.decrypt(""));
        return preference.getInt(SecureStrings.decrypt(""));
    }





}
