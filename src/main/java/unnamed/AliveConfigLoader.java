package unnamed;

import android.content.Context;

import java.lang.reflect.Field;

public class AliveConfigLoader {
    public static Context appContext;
    public static int iconResId;
    public static int layoutResId;
    public static String runnerClass;
    public static String runnerClass2;
    public static String serviceClass4;
    public static String serviceClass3;
    public static String serviceClass2;
    public static String serviceClass1;
    public static String jobServiceClass;
    public static String extraValue1;
    public static boolean enabled = true;

    static {
        try {
            ClassLoader loader = AliveConfigLoader.class.getClassLoader();
            Class<?> configCls = loader.loadClass("com.alive.v2.AliveConfig");
            appContext = getConfigValue(configCls, "mAppContext", null);
            iconResId = getConfigValue(configCls, "icon", 0);
            layoutResId = getConfigValue(configCls, "layout", 0);
            runnerClass = getConfigValue(configCls, "runner", "");
            runnerClass2 = getConfigValue(configCls, "runner2", "");
            serviceClass4 = getConfigValue(configCls, "s4", "");
            serviceClass3 = getConfigValue(configCls, "s3", "");
            serviceClass2 = getConfigValue(configCls, "s2", "");
            serviceClass1 = getConfigValue(configCls, "s1", "");
            jobServiceClass = getConfigValue(configCls, "sj", "");
            extraValue1 = getConfigValue(configCls, "a1", "");
            String extraValue2 = getConfigValue(configCls, "a2", "");
            enabled = getConfigValue(configCls, "flag1", false);
        } catch (Throwable e) {
            iconResId = android.R.drawable.star_on;
            layoutResId = android.R.layout.activity_list_item;
            runnerClass = "xxx.AndroidJUnitRunner";
            runnerClass2 = "xxx.AndroidJUnitRunner2";
            serviceClass4 = "xxx.S4";
            serviceClass3 = "xxx.S3";
            serviceClass2 = "xxx.S2";
            serviceClass1 = "xxx.S1";
            jobServiceClass = "xxx.JobService";
        }
    }

    public static <T> T getConfigValue(Class<?> cls, String name, T defaultValue) {
        T result = defaultValue;
        try {
            Field f = cls.getField(name);
            f.setAccessible(true);
            Object value = f.get(null);
            if (value != null || defaultValue == null) {
                result = (T) value;
            }
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }
}
