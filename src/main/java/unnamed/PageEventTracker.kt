/*
 * Sends an analytics event named mPageEvent through the shared SensorsDataAPI instance. The event
 * carries one property, mPageName, mapped to mPageValue.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object PageEventTracker {
    fun trackPageEvent(mPageEvent: String, mPageName: String, mPageValue: String) {
        val jsonObject = JSONObject()
        jsonObject.put(mPageName, mPageValue)
        SensorsDataAPI.sharedInstance().track(mPageEvent, jsonObject)
    }
}
