/*
 * Application entry point that prepares storage, config and SDKs in attachBaseContext. In onCreate
 * it picks a per-process delegate by process name and registers the default SmartRefreshLayout
 * header and footer. Keep-alive setup runs in every process, while processes flagged by
 * KeepAliveInitializer stop before the remaining SDK work in both callbacks. INSTANCE is assigned
 * first, so getInstance works from attachBaseContext onward.
 */
package com.obraren.zoom.application

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import com.tools.base.utils.ContextUtils
import com.obraren.tool.utils.ConfigUtils
import com.obraren.zoom.sdk.SdkManager
import com.obraren.zoom.sdk.type.ALType
import com.obraren.zoom.sdk.type.SdkType

import unnamed.AppUtils2
import unnamed.ComponentFacade
import unnamed.InitHelper
import unnamed.KeepAliveInitializer
import com.scwang.smart.refresh.layout.api.RefreshFooter as u10b2
import com.scwang.smart.refresh.layout.api.RefreshLayout as ua1c
import com.scwang.smart.refresh.layout.api.RefreshHeader as uf4f

class ZoomApplication : BaseApplication() {

    companion object {
        const val DEBUG = false
        /**
         * Set in attachBaseContext; calling getInstance before that throws because the lateinit is
         * still unset.
         */
        private lateinit var INSTANCE: ZoomApplication
        fun getInstance(): ZoomApplication {
            return INSTANCE
        }

        private fun createDefaultFooter(context: Context, layout: ua1c): u10b2 {
            val footer = ClassicsFooter(context)
            // setDrawableSize returns the footer itself, so the creator hands back the configured
            // ClassicsFooter.
            return footer.setDrawableSize(20f)
        }

        private fun createDefaultHeader(context: Context, layout: ua1c): uf4f {
            return ClassicsHeader(context)
        }

    }

    private fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createDefaultHeader(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createDefaultFooter(context, layout)
        }
    }

    private fun initKeepAlive() {
        SdkManager.getInstance().initForType(ALType.KEEP, this)
    }

    private fun createProcessDelegate(application: Application): AppDelegate {
        val processName = AppUtils2.getProcessName(applicationContext)
        // A null or empty process name falls back to the default delegate, so ARouter and the
        // lifecycle observer start only when the name equals the package name.
        if (!TextUtils.isEmpty(processName)) {
            return if (processName == application.packageName) {
                MainProcessDelegate(application)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 以上为非主进程的 WebView 设置数据目录后缀
                WebView.setDataDirectorySuffix(processName)
                DefaultProcessDelegate(application)
            } else {
                DefaultProcessDelegate(application)
            }
        }
        return DefaultProcessDelegate(application)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        INSTANCE = this
        MMKV.initialize(this)
        ConfigUtils.setDebug(DEBUG)
        // MultiDex is installed before initKeepAlive and the SDK calls so that classes in
        // secondary dex files can be loaded on older devices.
        MultiDex.install(this)
        initKeepAlive()
        ContextUtils.getInstance().context = this
        // 排除非法的进程
        if (KeepAliveInitializer.isExcludedProcess(this)) {
            return
        }
        SdkManager.getInstance().initByType(SdkType.NOAH_PARAMS, this)
    }

    override fun onCreate() {
        super.onCreate()
        // The exclusion check is repeated here because the early return in attachBaseContext does
        // not stop onCreate from running.
        if (KeepAliveInitializer.isExcludedProcess(this)) {
            return
        }
        ContextUtils.getInstance().application = this
        InitHelper.init()
        ComponentFacade.callServiceWithString("io.b.quarterly.O");

        SdkManager.getInstance().initByType(SdkType.NOAH_LAUNCH, this);
        // Application 代理分类
        val delegate = createProcessDelegate(this)
        delegate.init()
        initSmartRefresh();
    }

}
