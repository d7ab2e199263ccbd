/*
 * Holds one lazily created ContextUtils shared through getInstance, carrying an Application that
 * must be assigned before it is read and an optional Context.
 */
package com.tools.base.utils

import android.app.Application
import android.content.Context

class ContextUtils {
    companion object {
        private val INSTANCE: ContextUtils by lazy {
            ContextUtils()
        }

        @JvmStatic
        fun getInstance() : ContextUtils{
            return INSTANCE
        }
    }

    /**
     * 初始化application
     */
    lateinit var application: Application

    /**
     * 上下文记录
     */
    var context: Context? = null
}
