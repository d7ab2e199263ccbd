package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obraren.zoom.SecureStrings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AppUtils2 {
    private static long lastCheckTime = 0;

    /**
     * 检查该包名是否在查询到的Activity列表中
     */
    public static boolean hasLauncherActivity(String pkgName, Context context) {
        if (pkgName == null || context == null)
            return false;
        Intent filterIntent = new Intent();
        filterIntent.addCategory(SecureStrings.decrypt(""));
        filterIntent.setAction(SecureStrings.decrypt(""));
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(filterIntent, 0);
        if (resolveInfoList != null) {
            for (ResolveInfo item : resolveInfoList) {
                ActivityInfo activityInfo = item.activityInfo;
                if (activityInfo != null && activityInfo.packageName != null && activityInfo.packageName.equals(pkgName))
                    return true;
            }
        }
        return false;
    }

    public static void startDefaultActivity(Context context) {
        Intent homeIntent = new Intent(SecureStrings.decrypt(""));
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, homeIntent);
    }

    /**
     * 安全启动Activity
     */
    public static boolean startActivitySafely(Context context, Intent launchIntent) {
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        try {
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(new File(SecureStrings.decrypt("") + android.os.Process.myPid() + SecureStrings.decrypt(""))));
            String processName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(SecureStrings.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        if (infoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        }

        return getProcessNameByReflection();
    }

    public static boolean canResolveUri(Context context) {
        Uri uri = Uri.parse(SecureStrings.decrypt(""));
        Intent intent = new Intent(SecureStrings.decrypt(""), uri);

        ComponentName resolve = intent.resolveActivity(context.getPackageManager());
        if (resolve == null) {
            return false;
        }
        return true;
    }

    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        String name = "";
        if (context != null && applicationInfo != null) {
            CharSequence cs = applicationInfo.loadLabel(context.getPackageManager());
            if (cs != null) {
                name = cs.toString();
            }
        }
        return name;
    }

    public static String getProcessNameByReflection() {
        String processName = null;
        // use reflection in this case
        try {
            Class<?> ActivityThread = Class.forName(SecureStrings.decrypt(""), false, Application.class.getClassLoader());
            Method getProcessName = ActivityThread.getDeclaredMethod(SecureStrings.decrypt(""));
            getProcessName.setAccessible(true);
            Object object = getProcessName.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
        }
        return processName;
    }


    /**
     * 获取用户应用的图标id
     */
    public static int getAppIconRes(Context context, String pkgName) {
        int iconId = 0;
        if (context != null && pkgName != null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
                iconId = ai.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
        return iconId;
    }


    /**
     * 获取应用使用情况
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUsageStats(Context context, int intervalType, long beginTime, long endTime) {
        List<UsageStats> usageStats = null;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(SecureStrings.decrypt(""));
            usageStats = usageStatsManager.queryUsageStats(intervalType, beginTime, endTime);

        } catch (Exception e) {
        }
        return usageStats;
    }

    /**
     * 获取应用Activity Icon
     *
     * @param componentName 组件名
     * @return 获取应用Activity Icon
     */
    public static Drawable getActivityIcon(Context context, ComponentName componentName) {
        Drawable drawable = null;
        if (context != null && componentName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                drawable = pm.getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
        return drawable;
    }

    public static boolean isProcessRunning(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(SecureStrings.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return true;
            }
        }
        return false;
    }

    public static boolean installApk(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        return startActivitySafely(context.getApplicationContext(), intent);
    }


    /**
     * Return the version code of the application.
     *
     * @param pkgName 应用包名
     * @return Return the version code of the application.
     */
    public static int getVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 以本应用包名拼接的Uri打开界面，无法解析时换用另一个Uri重试
     */
    public static void openAppDetails(Context context) {


        Uri packageUri = Uri.parse(SecureStrings.decrypt("") + context.getPackageName());
        Intent downloadIntent = new Intent(SecureStrings.decrypt(""));
        downloadIntent.setData(packageUri);
        downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (downloadIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, downloadIntent);
        } else {
            downloadIntent.setData(Uri.parse(SecureStrings.decrypt("") + context.getPackageName()));
            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (downloadIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, downloadIntent);
            }
        }
    }


    /**
     * 启动app
     *
     * @param context     上下文环境
     * @param packageName app包名
     * @return 是否启动成功
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean havefind = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            havefind = false;
            e.printStackTrace();
        }
        return havefind;
    }

    /**
     * 判断该包名的应用是否处于任务栈顶部
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 是否在前台
     */
    public static boolean isPackageOnTop(Context context, String pkgName) {
        boolean ret = false;
        if (context != null && pkgName != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(SecureStrings.decrypt(""));
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName component = taskInfo.get(0).topActivity;
                    if (component.getPackageName().equals(pkgName)) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    @TargetApi(21)
    private static boolean hasUsageAccess(Context context) {
        boolean ret = false;
        Calendar c = Calendar.getInstance();
        long end = c.getTimeInMillis();
        c.add(Calendar.YEAR, -1);
        long start = c.getTimeInMillis();
        List<UsageStats> usageList = queryUsageStats(context, UsageStatsManager.INTERVAL_YEARLY, start, end);
        if (usageList != null && usageList.size() > 0) {
            ret = true;
        }
        return ret;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                drawable = ai.loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
        return drawable;
    }

    public static void startIntentAction(Context context) {
        Intent intent = new Intent(SecureStrings.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Return the version name of the application.
     *
     * @param pkgName 应用包名
     * @return Return the version name of the application.
     */
    public static String getVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }

    /**
     * 判断应用是否在前台运行
     *
     * @param context 上下文
     * @return 布尔值
     */
    public static boolean isAppInForeground(Context context) {

        boolean ret = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(SecureStrings.decrypt(""));
            if (activityManager == null)
                return false;
            List<ActivityManager.RunningAppProcessInfo> appP = activityManager.getRunningAppProcesses();
            if (appP == null)
                return false;
            String packageName = context.getPackageName();
            // 只看第一个与包名同名的进程
            for (ActivityManager.RunningAppProcessInfo app : appP) {
                if (app.processName.equals(packageName)) {
                    ret = app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return ret;

    }

    public static void checkPermissionAndOpen(Context ctx) {
        if (ContextCompat.checkSelfPermission(ctx, SecureStrings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(SecureStrings.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return;
        }
        if (ctx instanceof Activity)
            ActivityCompat.requestPermissions((Activity) ctx, new String[]{SecureStrings.decrypt("")}, 1001);
    }

    /**
     * 安全地启动一个 Activity 并能使用 onActivityResult() 来判断结果。
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 加载应用图标
     */
    public static Drawable loadAppIcon(Context context, ApplicationInfo app) {
        if (context != null && app != null) {
            return app.loadIcon(context.getPackageManager());
        }
        return null;
    }

    /**
     * 获取非系统级的应用包名
     */
    public static List<String> getUserPackageNames(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> ret = new ArrayList<String>();
        for (PackageInfo pinfo : packages) {
            if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            ret.add(pinfo.packageName);
        }
        return ret;
    }

    /**
     * 检查当前Activity是否在前台
     *
     * @param context          上下文环境
     * @param activityClassName Activity类名
     * @return 是否是顶层前台
     */
    public static boolean isActivityOnTop(Context context, String activityClassName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(SecureStrings.decrypt(""));
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            String topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
            if (topActivityClassName.equals(activityClassName)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * 获取启动App的Intent
     *
     * @param packageName App 包名
     * @param context     Context 上下文
     * @return Intent 启动App的Intent
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * 为文件创建带读取权限的Intent
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        Intent installIntent = new Intent(SecureStrings.decrypt(""));
        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null || !apkFile.exists() || !apkFile.isFile()) {
            return installIntent;
        }


        Uri uri = null;
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + SecureStrings.decrypt(""), apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        installIntent.setDataAndType(uri, SecureStrings.decrypt(""));
        return installIntent;
    }


    /**
     * 获取SD卡路径
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                SecureStrings.decrypt(""))) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }

    /**
     * 获取应用名
     */
    public static String getAppLabel(Context context, String packageName) {
        String appLabelName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appLabelName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appLabelName;
    }

    public static boolean openUrl(Context context,String url) {
        if(url == null)
            return false;
        Uri uri = Uri.parse(url);
        boolean ret=false;
        if(uri!=null){
            Intent intent = new Intent(SecureStrings.decrypt(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                context.startActivity(intent);
                ret=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * 检查服务是否已经启动
     *
     * @param className 类名
     * @return 是否已经存在
     */
    public static boolean isServiceRunning(Context context, String className) {
        ArrayList<ActivityManager.RunningServiceInfo> serviceList;
        ActivityManager myManager = (ActivityManager) (context.getApplicationContext()).getSystemService(SecureStrings.decrypt(""));
        serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(100);

        for (int i = 0; i < serviceList.size(); i++) {
            if ((serviceList.get(i).service != null) && (serviceList.get(i).service.getClassName().toString().equals(className))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检查ComponentName是否有效
     *
     * @param componentName ComponentName
     * @return true 有效
     */
    public static boolean canResolveComponent(Context context, ComponentName componentName) {
        try {
            if (context != null && componentName != null) {
                PackageManager pm = context.getPackageManager();
                Intent mainIntent = new Intent();
                mainIntent.setComponent(componentName);
                List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
                if (list != null && !list.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 以拼接包名的Uri打开界面，无法解析时换用另一个Uri重试
     */
    public static void openAppMarket(Context context, String packageName) {
        Uri packageUri = Uri.parse(SecureStrings.decrypt("") + packageName);
        Intent marketIntent = new Intent(SecureStrings.decrypt(""));
        marketIntent.setData(packageUri);
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, marketIntent);
        } else {
            marketIntent.setData(Uri.parse(SecureStrings.decrypt("") + packageName));
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, marketIntent);
            }
        }
    }

    public static void startMainActivity(Context context) {
        Intent home = new Intent(SecureStrings.decrypt(""));
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivitySafely(context, home);
    }


    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null)
            return false;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {

        }
        if (pi != null)
            return true;
        return false;
    }
}
