/*
 * Wraps service starts so any exception is dropped, and converts dp, dimension resources and days
 * into pixels or milliseconds. dpToPx reads the display density once and reuses it from a
 * file-level variable.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.CheckResult
import androidx.annotation.RequiresApi

/**
 * This is zero until the first dpToPx call fills it, and any value below 0.01 counts as unset.
 */
private var density = 0f

fun Context.startServiceSafe(intent: Intent) {
    try {
        startService(intent)
    } catch (ignored: Exception) {
    }

}

@RequiresApi(api = Build.VERSION_CODES.O)
fun Context.startForegroundServiceSafe(intent: Intent) {
    try {
        startForegroundService(intent)
    } catch (ignored: Exception) {
    }
}

@CheckResult
fun dpToPx(dp: Int): Int {
    if (density < 0.01) {
        val windowManager = (AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density
    }
    // The cast truncates toward zero, so 3 dp at density 2.75 gives 8.25, which becomes 8.
    return (dp * density).toInt()
}

@CheckResult
fun dimenResToPx(res: Int): Int {
    return AppContext.getContext().resources.getDimensionPixelSize(res)
}

@CheckResult
fun daysToMillis(numDays: Int): Long {
    // The Long literal keeps the math in Long: 30 days gives 2,592,000,000, which is above
    // Int.MAX_VALUE.
    return 86400L * numDays * 1000
}
