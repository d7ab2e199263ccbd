package com.obraren.zoom.sdk

import android.app.Application
import com.obraren.zoom.sdk.type.ALType
import com.obraren.zoom.sdk.type.SdkType

/**
 * Stand-in for the start-up of the ad, keep-alive and attribution SDKs, which are not served:
 * there is nothing to start here.
 */
class SdkManager private constructor() {

    fun initForType(type: ALType, application: Application) {
    }

    fun initByType(type: SdkType, application: Application) {
    }

    companion object {
        private val INSTANCE = SdkManager()

        @JvmStatic
        fun getInstance(): SdkManager = INSTANCE
    }
}
