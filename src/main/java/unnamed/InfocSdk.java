/*
 * Static front end of a reporting SDK. init copies shared settings into the DataParseHandler and
 * InfocCacheReporter singletons; once per reporter it starts the receivers, an hourly alarm and a
 * job; and it registers an activity lifecycle tracker. report turns each call into an InfocEvent
 * and queues it on the cache reporter, unless uploading is closed. The other static fields are
 * read through getters, and appKey is the only one with a setter.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.cm.base.infoc.base.ActivityLifecycleTracker;
import com.cm.base.infoc.base.DataParseHandler;
import com.cm.base.infoc.base.InfocCacheReporter;
import com.cm.base.infoc.model.CommonInfoParams;
import com.cm.base.infoc.model.InfocEvent;
import com.cm.base.infoc.model.ReportPolicy;
import com.cm.base.infoc.model.UploadMode;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.InputStream;

public class InfocSdk {
    private static String version = "3.0.1_s";
    private static String appKey;
    private static String onPauseEvent = "sdk_onPause";
    private static String onResumeEvent = "sdk_onResume";
    /**
     * Fixed at 7 and 30; nothing in this class assigns them again.
     */
    private static int maxDays = 7;
    private static int maxRecords = 30;

    private static boolean enabled = true;
    private static boolean ready = false;
    private static CommonInfoParams reporter;
    private static ReportPolicy policy = ReportPolicy.All;

    public static void init(Application application, String pointName, ContentValues commonParam,
                            int packageType, CommonInfoParams reporter) {
        // A null reporter only clears enabled; the rest of init still runs.
        if(reporter==null) {
            enabled = false;
        } else {
            InfocSdk.reporter = reporter;
        }
        DataParseHandler parseHandler = DataParseHandler.getInstance();
        parseHandler.pointName = pointName;
        parseHandler.commonValues = commonParam;
        parseHandler.packetType = packageType;
        // Each init call overwrites these shared parser settings.
        parseHandler.initialized = true;
        InfocCacheReporter cacheReporter = InfocCacheReporter.getInstance();
        cacheReporter.context = application.getBaseContext();
        AppContext.init(application.getBaseContext());
        SharedPrefsUtils.init(application.getBaseContext());
        // Auto-posting starts once, because the handler check skips it on later init calls. It
        // also needs a context and an enabled cache reporter.
        if (cacheReporter.context != null && cacheReporter.handler == null && cacheReporter.enabled) {
            // The handler is assigned before the try, so a failure below is only logged and a
            // later init does not retry it.
            cacheReporter.handler = new Handler(cacheReporter.context.getMainLooper());
            try {
                Logger.log("initAutoPoster");
                IntentFilter connectivityFilter = new IntentFilter();
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Connectivity, locale and timer broadcasts all go to the same networkReceiver,
                // each with its own filter.
                cacheReporter.context.registerReceiver(cacheReporter.networkReceiver, connectivityFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                cacheReporter.context.registerReceiver(cacheReporter.networkReceiver, localeFilter);
                IntentFilter timerFilter = new IntentFilter();
                timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                cacheReporter.context.registerReceiver(cacheReporter.networkReceiver, timerFilter);
                Intent timerIntent = new Intent();
                timerIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                Context context = cacheReporter.context;
                // The PushAutoTrackHelper calls bracket the PendingIntent creation with the same
                // context, request code, intent and flags.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, timerIntent, 0);
                PendingIntent timerBroadcast = PendingIntent.getBroadcast(context, 0, timerIntent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(timerBroadcast, context, 0, timerIntent, 0);
                AlarmManager alarmManager = (AlarmManager) cacheReporter.context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // hourly timer broadcast, first one 12 seconds from now
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 12000L, 3600000L, timerBroadcast);
                }
                // An exception in any step above skips this call.
                cacheReporter.scheduleJob();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // Runs on every init call, so calling init twice adds a second tracker.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public static void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    public static void report(String pointName, ContentValues params, boolean urgent) {
        InfocCacheReporter reporter = InfocCacheReporter.getInstance();
        // With uploading closed, the event is dropped after a log line and is not queued.
        if (reporter.uploadMode == UploadMode.CLOSED) {
            Logger.log("上报被关闭");
            return;
        }
        Logger.log("上报数据：tableName:"+pointName);
        InfocEvent event = new InfocEvent();
        // Urgent events get code 4; all others get code 1.
        if(urgent) {
            event.code = 4;
        } else {
            event.code = 1;
        }
        event.values = params;
        event.eventId = pointName;
        reporter.enqueue(event);
    }

    public static void setConfigStream(InputStream inputStream) {
        InfocCacheReporter.getInstance().datStream = inputStream;
    }

    @Deprecated
    public static void reportString(String pointName, String params, boolean urgent) {
        // Parses the query-style string into ContentValues, then reports it as usual.
        InfocSdk.report(pointName, ParamUtils.parseQuery(params), urgent);
    }

    public static String getVersion() {
        return version;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        InfocSdk.appKey = appKey;
    }

    public static int getMaxDays() {
        return maxDays;
    }

    public static int getMaxRecords() {
        return maxRecords;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static CommonInfoParams getReporter() {
        return reporter;
    }

    /**
     * Reads the live upload mode from the cache reporter instead of a field here.
     */
    public static UploadMode getState() {
        return InfocCacheReporter.getInstance().uploadMode;
    }

    public static ReportPolicy getPolicy() {
        return policy;
    }

}
