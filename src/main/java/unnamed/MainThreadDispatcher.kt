/*
 * Runs callbacks on the main looper's Handler, either at once or after a delay. Each post can
 * carry a tag, and removeCallbacksForTag cancels every pending entry posted with that tag. Delays
 * become absolute uptime deadlines before posting.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class MainThreadDispatcher {
    private val mainHandler = Handler(Looper.getMainLooper())
    fun postDelayed(delayMs: Long, callback: NoArgFunction<Unit>) = postDelayedWithTag(delayMs, null, callback)

    fun postDelayedWithTag(delayMs: Long, tag: Any? = null, callback: NoArgFunction<Unit>) {
        // Uptime stops during deep sleep, so a pending delay does not count down while the device
        // sleeps.
        val delayedTime = SystemClock.uptimeMillis() + delayMs
        // The Kotlin function is wrapped in a Runnable so the Handler can run it.
        val runnable = Runnable { callback() }
        mainHandler.postAtTime(runnable, tag, delayedTime)
    }

    // Intentionally a no-op.
    fun checkCallback(callback: NoArgFunction<Unit>) {
    }

    fun postDelayedRunnableWithTag(delayMs: Long, tag: Any? = null, callback: Runnable) {
        val delayedTime = SystemClock.uptimeMillis() + delayMs
        mainHandler.postAtTime(callback, tag, delayedTime)
    }

    // Intentionally a no-op.
    fun checkRunnable(callback: Runnable) {
    }
    fun post(callback: NoArgFunction<Unit>) = postWithTag(null, callback)

    fun postWithTag(tag: Any?, callback: NoArgFunction<Unit>) {
        val runnable = Runnable { callback() }
        // Time 0 puts the message ahead of all pending ones.
        mainHandler.postAtTime(runnable, tag, 0L)
    }

    /**
     * The parameter is non-null because a null token would clear every pending callback and
     * message on this Handler.
     */
    fun removeCallbacksForTag(tag: Any) {
        mainHandler.removeCallbacksAndMessages(tag)
    }
}
