/*
 * Offers two window-flag calls for an Activity whose bodies are empty, so calling them changes
 * nothing.
 */
package unnamed

import android.app.Activity

@Suppress("unused")
object ActivityHelper {

    fun applyWindowFlag(activity: Activity, on: Boolean)
    {
        // Ignore
    }

    fun resetWindowFlag(activity: Activity)
    {
        // Ignore
    }
}
