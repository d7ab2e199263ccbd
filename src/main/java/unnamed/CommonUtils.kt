/*
 * Groups Android helpers for package info, permissions, screen and display state, theme
 * attributes, drawable rendering, activity launches and a time-based expiry check backed by a
 * key-value store. Some lookups are cached after the first success, either in TempStore (install
 * time, pid) or in private fields (version code and name), so later calls skip the PackageManager
 * query. Most failures are caught and turned into a fallback such as 0, false, null or an empty
 * string instead of being thrown. ExpiryCheck reads the install time through getFirstInstallTime
 * and decides with isExpired, so these helpers shape its results.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import net.app.AppContext
import net.app.TempStore

// 通用工具类
@Suppress("unused")
object CommonUtils {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    /**
     * Stays null until getVersionCode succeeds, so a failed lookup is retried on the next call.
     */
    private var cachedVersionCode: Int? = null
    /**
     * Set only after a successful lookup; a failure returns an empty string and leaves this null,
     * so the next call retries.
     */
    private var cachedVersionName: String? = null
    /**
     * The pattern holds only the calendar day, so isToday compares two dates by their formatted
     * day strings in the default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
    /**
     * Seeded once with the current time and used only by hitChance.
     */
    private val random = Random(System.currentTimeMillis())
    /**
     * Scratch rectangle that toBitmap reuses to save and restore a drawable's original bounds.
     */
    private val tempRect = Rect()

    val isCachedFlagSet: Boolean
        get() = TempStore.isReady

    /**
     * Becomes true once handleWindowInsets sees a gesture-navigation device; that method only ever
     * sets it to true.
     */
    val isSessionFlagSet: Boolean
        get() = TempStore.isEnabled

    // 获取应用首次安装时间
    fun getFirstInstallTime(context: Context): Long {
        // The install time is cached in TempStore; if the query throws, it stays null, the query
        // runs again next time, and this call returns 0.
        if (TempStore.timestamp == null) {
            try {
                val packageInfo =
                    context.applicationContext
                        .packageManager
                        .getPackageInfo(context.packageName, 0)

                TempStore.timestamp = packageInfo.firstInstallTime
            } catch (ignore: Exception) {
            }
        }

        return TempStore.timestamp ?: 0L
    }

    // 安装状态检测
    fun isJustInstalled(context: Context): Boolean {
        try {
            val packageInfo =
                context.applicationContext
                    .packageManager
                    .getPackageInfo(context.packageName, 0)

            val installTime = packageInfo.firstInstallTime
            val lastUpdateTime = packageInfo.lastUpdateTime

            // A non-positive update time counts as a fresh install.
            if (lastUpdateTime <= 0) return true

            // Counts as just installed when install and last update are less than 3 seconds apart,
            // e.g. 1000 and 3500 give 2500 (true) and 1000 and 5000 give 4000 (false); any
            // exception gives false.
            return abs(installTime - lastUpdateTime) < 3000
        } catch (ignore: Exception) {
            // Ignore
        }

        return false
    }

    // 权限验证
    fun isAllPermissionsGranted(grantResults: IntArray): Boolean {
        // Below API 23 permissions are granted at install, so the result array is not checked; an
        // empty array also gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        for (value in grantResults) {
            if (value == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }

        return true
    }

    fun getVersionCode(): Int {
        // The return inside run leaves getVersionCode itself; if the lookup throws, 0 is returned
        // and nothing is cached.
        return cachedVersionCode ?: run {
            var code = 0

            try {
                val packageInfo =
                    AppContext.context
                        .applicationContext
                        .packageManager
                        .getPackageInfo(AppContext.context.packageName, 0)

                code = packageInfo.versionCode
                cachedVersionCode = code
            } catch (ignore: Throwable) {
            }
            return code
        }
    }

    // 屏幕唤醒状态检测，获取失败时返回 null
    fun isScreenOn(context: Context): Boolean? {
        return try {
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn
        } catch (ignore: Throwable) {
            null
        }
    }

    fun getThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
        // Reads one attribute from the current theme, so index 0 is attr. The fallback color
        // resource is resolved before the lookup, even when the attribute exists.
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        val color = typedArray.getColor(0, context.resources.getColor(defaultColor))
        typedArray.recycle()
        return color
    }

    fun getThemeDimensionPixelSize(context: Context, attr: Int, defaultValue: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        // A defaultValue of 0 gives a 0 px fallback; any other value goes to
        // ContextUtils2.dimenResToPx, and its result is the fallback.
        val size =
            typedArray.getDimensionPixelSize(
                0,
                if (defaultValue == 0) 0
                else
                    ContextUtils2.dimenResToPx(defaultValue)
            )
        typedArray.recycle()
        return size
    }

    fun formatSize(size: Long): String = ""

    fun getScreenMetrics(context: Context): DisplayMetrics? {
        val metrics = DisplayMetrics()

        // On success the filled metrics are returned; on any exception the caller gets null.
        try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        } catch (ignore: Exception) {
            // Ignore
        }

        metrics.widthPixels = 100
        metrics.heightPixels = 100
        return null
    }

    fun parseIntOrDefault(value: String?, defaultValue: Int): Int {
        val parsedValue = defaultValue

        // Null, empty or unparsable input gives defaultValue, e.g. "12" gives 12 but "12a" or "
        // 12" gives defaultValue, since toInt does not trim.
        return if (value != null && value.isNotEmpty()) {
            try {
                value.toInt()
            } catch (ignore: Exception) {
                parsedValue
            }
        } else {
            parsedValue
        }
    }

    fun Long.formatTime(): String = ""

    // 全面屏手势检测
    private fun isFullScreenGestureDevice(context: Context, windowInsets: WindowInsets): Boolean {
        // API 29 是支持手势检测的第一个版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false

        // 获取屏幕真实尺寸用于长宽比计算
        val realMetrics = getRealScreenMetrics(context)!!
        // 长宽比超过 16:9 的设备判定为全面屏
        val aspectRatio =
            max(realMetrics.widthPixels, realMetrics.heightPixels).toFloat() /
                min(realMetrics.widthPixels, realMetrics.heightPixels)
        // Screens no longer than 16:9 are excluded, e.g. 2400x1080 gives 2.22 and goes on, while
        // 1920x1080 gives exactly 1.78 and returns false.
        if (aspectRatio <= 16f / 9f) return false

        // 通过检测系统手势区域高度来判断是否启用手势模式:
        // 底部系统手势区域小于 40dp 时判定为开启
        val gestureInset =
            windowInsets.systemGestureInsets.bottom <
                ContextUtils2.dpToPx(40)

        // True only when the aspect-ratio test and the bottom gesture-inset test both pass on API
        // 29 or higher.
        return gestureInset // 满足全面屏条件判定为启用手势
    }

    /**
     * Only turns the session flag on; a non-gesture result leaves its earlier value unchanged.
     */
    fun handleWindowInsets(context: Context, windowInsets: WindowInsets) {
        if (isFullScreenGestureDevice(context, windowInsets)) {
            TempStore.isEnabled = true
        }
    }

    /**
     * The toast always uses the long duration.
     */
    fun Context.showToast(info: String, important: Boolean = false) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show()
    }

    fun Activity.isActivityActive() = !isFinishing

    /**
     * False when the view is null, its context is not itself an Activity (wrappers are not
     * unwrapped here, unlike findActivity) or the activity is finishing.
     */
    fun View?.isViewActivityActive(): Boolean {
        val activity = this?.context as? Activity
        return activity?.isActivityActive() == true
    }

    fun Fragment.isFragmentActive(): Boolean {
        // Active means attached, hosted by an activity and that activity not finishing.
        if (!isDetached && getActivity() != null) {
            val activity = getActivity()!!

            if (!activity.isFinishing) {
                return true
            }
        }
        return false
    }

    fun Drawable.toBitmap(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // mutate keeps the bounds change from reaching other drawables that share this drawable's
        // state, and the saved bounds are put back after drawing.
        val copy = mutate()
        val bounds = tempRect
        bounds.set(copy.bounds)
        copy.setBounds(0, 0, size, size)
        copy.draw(canvas)
        copy.setBounds(bounds)
        return bitmap
    }

    fun iconToBitmap(icon: Drawable, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Unlike toBitmap, the original bounds are not restored, so the icon keeps bounds of
        // 0..size afterwards.
        val drawable = icon.mutate()

        try {
            drawable.setBounds(0, 0, size, size)
        } catch (ignore: Exception) {
        }
        drawable.draw(canvas)

        return bitmap
    }

    // 当前进程名与包名一致时为主进程
    fun isMainProcess(context: Context = AppContext.context.applicationContext): Boolean {
        // True when the name reported for the current process equals the package name.
        return ProcessUtils.getProcessName(context) == context.packageName
    }

    fun createExpiryCheck(
        key: String,
        settings: KeyValueStore = KeyValueStores.getDefault()
    ): ExpiryCheck {
        // Each call builds a new checker, so triggered state is not shared between checkers for
        // the same key.
        return ExpiryCheck(key, settings)
    }

    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        return try {
            // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK; any
            // exception, such as no matching activity, gives false.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (ignore: Exception) {
            false
        }
    }

    // 沿 ContextWrapper 链查找所属 Activity
    @JvmStatic
    fun findActivity(view: View): Activity? {
        var context: Context? = view.context
        // Walks the baseContext chain and stops at the first Activity; a chain that ends in a
        // context that is not a wrapper gives null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    fun startActivitiesSafely(context: Context, intents: Array<Intent>): Boolean {
        return try {
            // The flag is added to every intent in the array, so all of them are changed in place.
            if (context !is Activity) {
                for (intent in intents) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivities(intents)
            true
        } catch (ignore: Exception) {
            false
        }
    }

    fun isPortrait(): Boolean {
        var portrait = false
        try {
            // Landscape, undefined orientation or any exception gives false.
            if (AppContext.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                portrait = true
            }
        } catch (ignore: Exception) {
        }
        return portrait
    }

    fun getMyPid(): Int {
        // The pid is cached in TempStore after the first call.
        if (TempStore.pid == null) {
            TempStore.pid = Process.myPid()
        }
        return TempStore.pid!!
    }

    fun isDeviceSecure(context: Context): Boolean {
        return try {
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // API 23 and higher ask whether any secure lock is set; older versions fall back to
            // asking only about the keyguard; errors give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.isDeviceSecure
            } else {
                manager.isKeyguardSecure
            }
        } catch (ignore: Exception) {
            false
        }
    }

    // 根据显示状态判断屏幕是否点亮，失败时回退到 isScreenOn
    fun isDisplayOn(context: Context): Boolean {
        try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val state = windowManager.defaultDisplay.state
            // From API 26 the VR state also counts as on; doze and off states give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (state == Display.STATE_ON) {
                    return true
                }
                if (state == Display.STATE_VR) {
                    return true
                }
            } else if (state == Display.STATE_ON) {
                return true
            }
            return false
        } catch (ignore: Throwable) {
            // If reading the display state throws, a null from isScreenOn also counts as off.
            return isScreenOn(context) == true
        }
    }

    // 随机取 0..100，落在 [1, percent) 内时返回 true
    fun hitChance(percent: Int): Boolean {
        // value lies in 0..100, and the check passes for 1 <= value < percent, e.g. percent 50
        // hits on 49 of 101 values, percent 1 or less never hits, and percent 101 or more hits on
        // 100 of 101.
        val value = random.nextInt(101)
        return value >= 1 && percent > value
    }

    fun isToday(time: Long): Boolean {
        val format = dateFormat
        return format.format(Date(time)) == format.format(Date(System.currentTimeMillis()))
    }

    fun getVersionName(): String {
        // A null versionName makes the non-null assertion throw; that is caught, so the result is
        // an empty string and nothing is cached.
        cachedVersionName?.let { return it }

        try {
            val versionName: String =
                AppContext.context
                    .applicationContext
                    .packageManager
                    .getPackageInfo(AppContext.context.packageName, 0)
                    .versionName!!
            cachedVersionName = versionName
            return versionName
        } catch (ignore: Throwable) {
            return ""
        }
    }

    fun isFragmentAlive(fragment: Fragment): Boolean {
        return fragment.isFragmentActive()
    }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty array gives true.
        for (permission in permissions) {
            if (!hasPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    fun isEmptyString(value: String?): Boolean {
        // True only for a non-null empty string; null gives false.
        return value != null && value.isEmpty()
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The error tag is fixed, and English is the fallback language.
     */
    fun getLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            Log.e("core.utils.common", "ERROR", e)
            Locale.ENGLISH.language
        }
    }

    fun getRealScreenMetrics(context: Context): DisplayMetrics? {
        val metrics = DisplayMetrics()

        try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Real metrics include system decoration areas; on failure the caller gets null.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            return metrics
        } catch (ignore: Exception) {
            // Ignore
        }

        metrics.widthPixels = 100
        metrics.heightPixels = 100
        return null
    }

    // 间隔为正，且距 startTime 已超过间隔（或当前时间早于 startTime）时返回 true
    fun isExpired(startTime: Long, interval: Long): Boolean {
        val elapsed = System.currentTimeMillis() - startTime
        // E.g. interval 1000 and a start 1500 ms ago give true; 800 ms ago gives false; a start in
        // the future gives true; an interval of 0 or less always gives false.
        return interval > 0L && (elapsed < 0L || elapsed > interval)
    }

    // 以下为空实现
    fun formatDate(time: Long): String = ""

    fun reportStart() {}

    fun formatDuration(time: Long): String = ""

    fun reportExpired(first: Boolean) {}

    fun reportError(flag: Boolean, error: Exception?) {}

    fun reportFinish() {}

    fun formatTimestamp(time: Long): String = ""

    fun formatElapsed(time: Long): String = ""

    fun reportErrorMessage(flag: Boolean, message: String?, error: Exception?) {}

    fun reportMessage(flag: Boolean, message: String?) {}

    // 按 key 记录时间，并判断距上次记录是否已超过给定间隔
    class ExpiryCheck(private val key: String, private val settings: KeyValueStore) {

        /**
         * Starts at 0 and grows after a check fires: to one durationMillis(1) unit in
         * checkRecentInstall, or to Long.MAX_VALUE in checkAfterDelay.
         */
        private var installDelay = 0L
        /**
         * Once true, both checks skip their tests, so each checker fires at most once.
         */
        private var triggered = false
        private var checked = false
        /**
         * Read once when the checker is built, through the cached install time in TempStore.
         */
        private val installTime = CommonUtils.getFirstInstallTime(AppContext.context)

        /**
         * Stores the current time under key, which both checks later compare against
         * expireInterval.
         */
        fun markNow() {
            settings.putLong(key, System.currentTimeMillis())
        }

        fun isTriggered(): Boolean = triggered

        // 安装时间未超过一个间隔单位时才判定
        fun checkRecentInstall(expireInterval: Long): ExpiryCheck {
            checked = true
            if (!isTriggered()) {
                val utils = CommonUtils
                // Fires only if the app was installed within one durationMillis(1) unit and the
                // stored time for key is older than expireInterval; a missing key reads as 0, so
                // elapsed equals the current time and is older than any realistic positive
                // interval.
                if (!utils.isExpired(installTime, ContextUtils2.durationMillis(1)) &&
                    utils.isExpired(settings.getLong(key, 0L), expireInterval)
                ) {
                    triggered = true
                    utils.reportExpired(installDelay == 0L)
                    installDelay = ContextUtils2.durationMillis(1)
                }
            }
            // Returns this so the checks can be chained and then read through isTriggered.
            return this
        }

        // 安装时间超过 installDelay 后才判定
        fun checkAfterDelay(expireInterval: Long): ExpiryCheck {
            checked = true
            if (!isTriggered()) {
                val utils = CommonUtils
                // isExpired needs a positive interval, so while installDelay is still 0 this first
                // test is false and the branch cannot fire.
                if (utils.isExpired(installTime, installDelay) &&
                    utils.isExpired(settings.getLong(key, 0L), expireInterval)
                ) {
                    triggered = true
                    utils.reportExpired(installDelay == 0L)
                    installDelay = Long.MAX_VALUE
                }
            }
            return this
        }
    }
}
