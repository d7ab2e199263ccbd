/*
 * Startup for any process: switches the analytics SDK to automatic page collection, but only if
 * that SDK is already initialised.
 */
package com.obraren.zoom.application

import android.app.Application

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

open class DefaultProcessDelegate(application: Application) : AppDelegate(application) {
    override fun init() {
        if (UMConfigure.getInitStatus()) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }
}
