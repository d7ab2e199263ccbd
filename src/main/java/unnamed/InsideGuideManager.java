package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.AndroidIdUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.zoom.SecureStrings;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 应用内部推广管理器
 *
 */
public class InsideGuideManager implements ToggleTarget, FunctionInsideGuide {

    /** 内部广告管理器的单例，用于防止重复创建该实例 */
    private static InsideGuideManager instance;

    private final Context appContext;

    private final ModuleLifecycle stateListener;

    private final ConfigFetcher guideRequester;

    private static final String TAG = InsideGuideService.TAG;

    /** 下载监听器 */
    private InsideGuideDownloadListener downloadListener;

    /** 推广配置 */
    private EventPrecondition guideResponse;

    /** 下载的推广的详细信息 */
    private GuideDetail currentDetail;

    private boolean downloadReady = false;

    private static String androidId;

    private static String macAddress;

    /** 当前正在下载 */
    private boolean downloading = false;

    private static String cachedValue;

    /** 当前功能的开关的状态 */
    private int status;

    private static String userAgent;

    private static String systemProperty;

    private static final Object LOCK = new Object();

    private ReportNetController attributionReporter;

    /** 当前正在安装 */
    private boolean installing = false;

    /** 是否强制重新请求 */
    private boolean requested = false;

    private static String getSystemProperty() {
        return systemProperty;
    }

    private static String getNetworkName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(SecureStrings.decrypt(""));

            return "";
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean checkNetworkState(Context context) {
        boolean flag = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(SecureStrings.decrypt(""));

                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    private static String readMacAddress() {
        String macAddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            NetworkInterface intf;
            do {
                intf = en.nextElement();
                if (intf == null) {
                    return macAddress;
                }
            } while (!intf.getName().equalsIgnoreCase(SecureStrings.decrypt("")));
            byte[] buf = intf.getHardwareAddress();
            if (buf == null) {
                return macAddress;
            }
            StringBuilder buffer = new StringBuilder();
            for (byte b : buf) {
                buffer.append(String.format(SecureStrings.decrypt(""), b));
            }
            if (!TextUtils.isEmpty(buffer)) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            macAddress = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(SecureStrings.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    private static String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);


        if (adService.isDisableAndroidId()) {
            return "";
        }

        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), SecureStrings.decrypt(""));

            return androidId;
        } else {
            return null;
        }
    }

    private static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(SecureStrings.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        return width + SecureStrings.decrypt("") + height;
    }

    /**
     * 播放图标的动画
     */
    private static void playIconAnimation(TextView target, AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet animatorSet=new AnimatorSet();
        ObjectAnimator roatate=ObjectAnimator.ofFloat(target, SecureStrings.decrypt(""),0,360);
        roatate.setDuration(250);
        ObjectAnimator fadeIn=ObjectAnimator.ofFloat(target, SecureStrings.decrypt(""),0.2f,1f);
        fadeIn.setDuration(250);

        ObjectAnimator popIn=ObjectAnimator.ofFloat(target, SecureStrings.decrypt(""),0.2f,1f);
        popIn.setDuration(250);
        popIn.addListener(listenerAdapter);

        animatorSet.play(fadeIn).with(popIn).after(roatate);
        animatorSet.start();
    }

    /** Create a fade-out animation. */
    private static AnimationSet createFadeOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    /**
     * 请求推广列表
     */
    private void requestGuideList() {
        AdPrefs.resetIfNewDay(appContext);

        // 已有数据且非强制请求时不再请求
        if (guideResponse != null && !requested) {
            return;
        }
        requested = false;

        guideRequester.fetchConfig(new Response.Listener<EventPrecondition>() {
            @Override
            public void onResponse(EventPrecondition response) {
                try {
                    if (!response.enabled) {
                        // 后台总开关
                        return;
                    }
                    if (AdPrefs.getCount(appContext) > response.maxShowCount) {
                        // 超过最大展示次数
                        return;
                    }
                    List<GuideDetail> guideList = response.guideList;
                    if (guideList == null || guideList.isEmpty()) {
                        return;
                    }

                    guideResponse = response;
                    for (int i = 0; i < response.guideList.size(); i++) {
                        GuideDetail detail = response.guideList.get(i);
                        if (AppUtils2.isPackageInstalled(appContext, detail.getPackageName())) {
                            continue;
                        }

                        String flag = AdPrefs.buildUniqueKey(detail.getUrl());
                        String filePath = IConstants.Path.DOWNLOAD_APP_PATH + File.separator + flag;

                        AdPrefs.putCachedValue(appContext, detail.getBannerUrl());
                        currentDetail = detail;
                        currentDetail.setLocalPath(filePath);

                        downloadReady = AdPrefs.isExistingFile(filePath);
                        if (!downloadReady) {
                            startDownload(detail);
                        }

                        break;
                    }

                    if (currentDetail == null) {
                        LogUtils.logd(TAG, SecureStrings.decrypt(""));
                    }
                } catch (Exception e) {
                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }

    public static InsideGuideManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InsideGuideManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 获取设备的Mac地址
     */
    private static String getDeviceMacAddress(Context context) {
        if (macAddress != null) {
            return macAddress;
        }

        String macAddress = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = readSerialNumber();
        } else {
            macAddress = readMacAddress();
        }
        if (macAddress != null) {
            InsideGuideManager.macAddress = macAddress;
        }

        return macAddress;
    }

    /** Return a bounce-in animation. */

    private static AnimationSet createBounceInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    private static boolean parityCheck(boolean defaultValue) {

        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        Application application = adService.getApplication();
        String androidId = "";
        if (application != null) {
            androidId = NetSeverUtils.getAndroidId(application);
        }

        if (TextUtils.isEmpty(androidId)) {
            return false;
        }

        char last = androidId.charAt(androidId.length() - 1);

        defaultValue = (last % 2 == 1) ? defaultValue : !defaultValue;
        LogUtils.logd(null, SecureStrings.decrypt("")+last+SecureStrings.decrypt(""));
        return defaultValue;
    }

    /** Shake a view. */
    private static void shakeView(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    private static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /** Return a fade-in animation. */
    private static AnimationSet createFadeInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    private static String getSimOperator(Context context) {
        String simCountryIso = SecureStrings.decrypt("");
        try {
            if (context != null) {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(SecureStrings.decrypt(""));
                simCountryIso = manager.getSimOperator();
            }
        } catch (Throwable th) {
            // Nothing
        }
        return simCountryIso;
    }

    private static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    private static String getLocaleCountry(Context c) {
        Locale locale = Locale.getDefault();
        /** Try the simcard info first. */
        String countryString = null;
        try {
            TelephonyManager tm = (TelephonyManager) c
                    .getSystemService(SecureStrings.decrypt(""));
            if (tm != null) {
                countryString = tm.getSimCountryIso();
            }
        } catch (Throwable th) {
            // Nothing
        }
        if (countryString != null && !countryString.equals("")) {
            String format = SecureStrings.decrypt("");
            try {
                countryString = String.format(
                        format,
                        locale.getLanguage().toLowerCase(), countryString.toLowerCase());
            } catch (Throwable th) {
                // Nothing
            }
        }
        /** Fallback to the locale info. */
        if (countryString == null || countryString.equals("")) {
            countryString = String.format(
                    SecureStrings.decrypt(""),
                    locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (countryString == null) {
            countryString = SecureStrings.decrypt("");
        }
        return countryString;
    }

    private static boolean checkDefaultParity() {
        return parityCheck(true);
    }

    private static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
        final int startHeight = view.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valuePercent = (Integer) animation.getAnimatedValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                int height = evaluator.evaluate(valuePercent, startHeight, targetHeight);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.requestLayout();
            }
        });

        //设置监听器
        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setDuration(duration).start();
    }

    private static String getCountryCode(Context c) {
        String countryRegion = null;
        try {
            TelephonyManager tm = (TelephonyManager) c
                    .getSystemService(SecureStrings.decrypt(""));
            if (tm != null) {
                countryRegion = tm.getSimCountryIso();
            }
        } catch (Throwable th) {
            countryRegion = null;
        }
        if (countryRegion == null || countryRegion.equals("")) {
            countryRegion = Locale.getDefault().getCountry().toLowerCase();
        }
        return countryRegion;
    }

    private static String getDeviceId(Context context) {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);

        if (sceneAdService != null && sceneAdService.isDebug()) {
            String prdId = sceneAdService.getPrdId();
            String deviceId = AndroidIdUtils.getAndroidId(context, prdId);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }

        if (androidId != null) {
            return androidId;
        }

        if (sceneAdService.isDisableAndroidId()) {
            return "";
        }

        String aid = getAndroidId(context);
        if (!TextUtils.isEmpty(aid)) {
            androidId = aid;
        }

        return aid;
    }

    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(SecureStrings.decrypt(""));
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    return networkInfo != null && networkInfo.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(SecureStrings.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    private static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }

        return null;
    }

    private static void loadUserAgent(final Context context) {
        if (userAgent != null || systemProperty != null) {
            return;
        }

        ThreadUtils2.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    systemProperty = System.getProperty(SecureStrings.decrypt(""));
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                }
            }
        });
    }

    private InsideGuideManager(Context context) {
        appContext = context.getApplicationContext();
        stateListener = new CompositeInitializer(this);
        guideRequester = new ConfigFetcher(context);
        initTracking(context);
    }

    private void initTracking(Context context) {
        stateListener.attach(context);
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.registerReceiver(context);
    }

    /** Create a transition Bundle to start new Activity. */
    private static Bundle makeTransitionBundle(Activity activity, View view, String viewName) {
        List<Pair<View, String>> list = new ArrayList<>();
        if (view != null) {
            Pair<View, String> pair = Pair.create(view, viewName);
            list.add(pair);
        }

        Pair[] object = list.toArray(new Pair[list.size()]);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, object);

        return optionsCompat.toBundle();
    }

    private static String getVersionName(Context context) {
        String mVersionName = "";
        try {
            mVersionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVersionName;
    }

    private void startDownload(final GuideDetail detail) {
        if (downloading || detail == null) {
            return;
        }

        downloading = true;

        FileDownloader.getImpl().create(detail.getUrl()).setPath(detail.getLocalPath())
                .setTag(detail.getPackageName()).setForceReDownload(true).setCallbackProgressTimes(10).setListener(
                new FileDownloadSampleListener() {
                    private long startTime = 0;

                    @Override
                    protected void started(BaseDownloadTask task) {
                        if (!(task.getTag() instanceof String)) {
                            return;
                        }
                        String tag = (String) task.getTag();
                        if (detail.getPackageName().equals(tag)) {
                            downloadReady = false;
                            startTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes,
                                              int totalBytes) {
                        if (!(task.getTag() instanceof String)) {
                            return;
                        }
                        String tag = (String) task.getTag();
                        if (detail.getPackageName().equals(tag)) {
                            LogUtils.logd(TAG, soFarBytes + SecureStrings.decrypt("") + totalBytes);
                            if (downloadListener != null) {
                                downloadListener.downloading(detail, (soFarBytes * 100.0f / totalBytes));
                            }
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (!(task.getTag() instanceof String)) {
                            return;
                        }
                        String tag = (String) task.getTag();
                        if (detail.getPackageName().equals(tag)) {
                            downloadReady = true;
                            downloading = false;

                            int duration = (int) (System.currentTimeMillis() - startTime) / 1000;
                            StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).withDuration(duration)
                                    .withAdId(detail.getPackageName()).send();
                            stateListener.stop();

                            if (downloadListener != null) {
                                downloadListener.downloadFinish(detail);
                            }
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (!(task.getTag() instanceof String)) {
                            return;
                        }
                        String tag = (String) task.getTag();
                        if (detail.getPackageName().equals(tag)) {
                            downloading = false;
                            downloadReady = false;

                            if (downloadListener != null) {
                                downloadListener.downloadNeed(detail, new InsideGuideError(1));
                            }
                        }
                    }
                }
        ).start();
    }

    private static String readSerialNumber() {
        String serial = null;
        try {
            Process process = Runtime.getRuntime().exec(SecureStrings.decrypt(""));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line;
            while (serial == null) {
                line = input.readLine();
                if (line == null) {
                    break;
                }
                serial = line.trim();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return serial;
    }

    private static boolean isAppOpsAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context
                        .getSystemService(SecureStrings.decrypt(""));
                // 第一项的结果不参与判断
                appOpsManager
                        .checkOpNoThrow(
                                SecureStrings.decrypt(""),
                                info.uid, info.packageName);
                int mode = appOpsManager.checkOpNoThrow(
                        SecureStrings.decrypt(""), info.uid, info.packageName);
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }

        return false;
    }

    private static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /** Try to get the device mac address. */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(SecureStrings.decrypt(""));
        WifiInfo info = null;

        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        String value = info.getMacAddress();
        if (!TextUtils.isEmpty(value)) {
            value = value.toUpperCase(Locale.ENGLISH);
        }
        return value;
    }

    @Override
    public boolean isEnabled() {
        return status == 0;
    }

    @Override
    public EventPrecondition getHolder() {
        return guideResponse;
    }

    @Override
    public void download() {
        startDownload(currentDetail);
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail detail) {
        if (detail instanceof GuideDetail) {
            reportAttribution((GuideDetail) detail);
        } else {
            LogUtils.loge(TAG, SecureStrings.decrypt(""));
        }
    }

    @Override
    @NonNull
    public List<InsideGuideDetail> guideList() {
        List<GuideDetail> list = guideResponse == null ? null : guideResponse.getGuideList();

        if (list != null) {
            List<InsideGuideDetail> result = new LinkedList<>();
            for (GuideDetail temp : list) {
                if (AppUtils2.isPackageInstalled(appContext, temp.getPackageName())) {
                    continue;
                }

                result.add(temp);
            }
            return result;
        } else {
            return new ArrayList<InsideGuideDetail>();
        }
    }

    @Override
    public void install(String referrer) {
        if (downloadListener != null) {
            if (currentDetail == null || AdPrefs.isBlank(currentDetail.getLocalPath())) {
                LogUtils.logd(TAG, SecureStrings.decrypt(""));
                return;
            }

            File file = new File(currentDetail.getLocalPath());
            if (!file.exists() || !file.isFile()) {
                downloadListener.downloadNeed(currentDetail, new InsideGuideError(2));
                return;
            }
        }

        setEnabled(true);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * 强制请求推广列表
     */
    public void forceRequestGuide() {
        requested = true;
        requestGuideList();
    }

    public void reportAttribution(@Nullable GuideDetail detail) {
        String dataId = detail == null ? null : detail.getDataId();
        String adId = detail == null ? null : detail.getAdId();

        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(adId)) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }

        if (attributionReporter == null) {
            attributionReporter = new ReportNetController(appContext);
        }

        attributionReporter.postEvent(adId, dataId, detail != null ? detail.getExtra() : null);
    }

    public String getCurrentPackageName() {
        return currentDetail == null ? null : currentDetail.getPackageName();
    }

    public void setStatus(int status) {
        this.status = status;

        if (status == 0) {
            stateListener.start();
            StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).send();
        } else if (status == 1) {
            stateListener.release();
            requestGuideList();
        }
    }

    @Override
    public GuideDetail check() {
        return currentDetail;
    }

    @Override
    public synchronized void setEnabled(final boolean checkAllConditions) {
        if (installing) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (!downloadReady) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (guideResponse == null) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (!guideResponse.enabled) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (currentDetail == null) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (AppUtils2.isPackageInstalled(appContext, currentDetail.getPackageName())) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }
        if (AdPrefs.isBlank(currentDetail.getLocalPath())) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return;
        }

        final long current = System.currentTimeMillis();
        long lastTime = AdPrefs.getTimestamp(appContext);
        int timeDiff = (int) ((current - lastTime) / 1000);

        if (!checkAllConditions &&
                (AdPrefs.getCount(appContext) > guideResponse.maxShowCount ||
                        timeDiff < guideResponse.minIntervalSeconds)) {
            if (ModuleService.getService(IModuleSceneAdService.class).isDebug()) {
                if (AdPrefs.getCount(appContext) > guideResponse.maxShowCount) {
                    LogUtils.logd(TAG, SecureStrings.decrypt(""));
                }
                if (timeDiff < guideResponse.minIntervalSeconds) {
                    LogUtils.logd(TAG, SecureStrings.decrypt(""));
                    return;
                }
            }

            return;
        }

        installing = true;

        if (!checkAllConditions) {
            AdPrefs.incrementCount(appContext);
            AdPrefs.saveTimestamp(appContext, System.currentTimeMillis());
        }

        boolean guideInstallApp = !checkAllConditions && guideResponse.useGuideInstall;
        if (guideInstallApp) {
            ThreadUtils2.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    InsideGuideInstallActivity.guideInstallApp(appContext,
                            currentDetail.getLocalPath(), guideResponse.source);
                }
            });

            StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).withAdId(currentDetail.getPackageName())
                    .withSource(guideResponse.source).send();
        } else {
            guideResponse.recordSource(guideResponse.source);
            reportAttribution(currentDetail);
            AppUtils.gotoInstallByAlarm(appContext, new File(currentDetail.getLocalPath()));

            StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).withAdId(currentDetail.getPackageName())
                    .withSource(guideResponse.source).send();
        }

        installing = false;
    }
}
