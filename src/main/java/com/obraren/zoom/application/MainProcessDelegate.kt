/*
 * Startup for the main process: runs the default analytics setup, then initialises ARouter
 * (verbose in debug builds) and registers ApplicationObserver on the process-wide lifecycle.
 */
package com.obraren.zoom.application

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.utils.ConfigUtils
import com.obraren.zoom.application.observer.ApplicationObserver

class MainProcessDelegate(application: Application) : DefaultProcessDelegate(application) {
    override fun init() {
        super.init()
        //初始化ARouter
        initARouter()
        // 监听应用进程的生命周期
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val appObserver = ApplicationObserver(application)
        lifecycle.addObserver(appObserver)
    }

    private fun initARouter() {
        if (ConfigUtils.isDebug()) {
            ARouter.openLog() // 打印日志
            ARouter.openDebug() // 开启调试模式
            ARouter.printStackTrace() // 打印日志的时候打印线程堆栈
        }
        // ARouter.init comes after the debug switches so that logging and debug mode apply from
        // the start.
        ARouter.init(application)
    }
}
