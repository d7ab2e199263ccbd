/*
 * Starts a service by class and discards any exception. canStartForeground is true only when
 * DeviceUtils.isXiaomi holds and the SDK level is Q (API 29) or later.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build

object ServiceStarter {
    const val SERVICE_CLASS_NAME = "scene.XService"

    fun startServiceSafely(context: Context, cls: Class<*>) {
        try {
            context.startService(Intent(context, cls))
        } catch (ignored: Exception) {
        }
    }

    fun canStartForeground(): Boolean = DeviceUtils.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
