/*
 * Intercepts this process's calls to the system activity manager by swapping the IActivityManager
 * cached in an android.util.Singleton for a dynamic proxy. installHook finds the Singleton, reads
 * its mInstance, wraps that object in HookInvocationHandler and writes the proxy back. Later
 * lookups through that Singleton then get the proxy. The handler forwards each call to the saved
 * real instance, except that failures of reportSizeConfigurations become a null result.
 */
package com.seltalia.flowbox.hot

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.os.Build
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ActivityManagerHook {

    private const val HOOK_NAME = "IActivityManagerHook"

    @SuppressLint("PrivateApi")
    private fun findSingletonField(singletonCls: Class<*>): Any? {
        val activityManagerNativeCls = Class.forName("android.app.ActivityManagerNative")
        for (field in activityManagerNativeCls.declaredFields) {
            if (field.type == singletonCls) {
                field.isAccessible = true
                return field[null]
            }
        }
        return null
    }

    /**
     * Same scan as findSingletonField, but over ActivityManager's own declared fields; field[null]
     * reads a static value.
     */
    private fun findActivityManagerSingletonField(singletonCls: Class<*>): Any? {
        for (field in ActivityManager::class.java.declaredFields) {
            if (field.type == singletonCls) {
                field.isAccessible = true
                return field[null]
            }
        }
        return null
    }

    /**
     * On API 24..28, replaces the instance held by the IActivityManager singleton with a proxy.
     */
    @SuppressLint("PrivateApi")
    fun installHook() {
        if (Build.VERSION.SDK_INT !in 24..28) {
            return
        }
        try {
            val singletonCls = Class.forName("android.util.Singleton")
            // N_MR1 is API 25, so API 26 to 28 searches ActivityManager and API 24 or 25 searches
            // ActivityManagerNative. A null result ends the install.
            val singletonInstance = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                findActivityManagerSingletonField(singletonCls)
            } else {
                findSingletonField(singletonCls)
            } ?: return
            val mInstanceField = singletonCls.getDeclaredField("mInstance")
            mInstanceField.isAccessible = true
            // A Singleton that has not yet created its instance holds null here, and nothing is
            // installed. A second call to installHook would wrap the existing proxy in another
            // proxy.
            val activityManager = mInstanceField[singletonInstance] ?: return
            val mHookInvocationHandler = HookInvocationHandler(activityManager)
            val iActivityManagerCls = Class.forName("android.app.IActivityManager")
            mInstanceField[singletonInstance] = Proxy.newProxyInstance(
                iActivityManagerCls.classLoader,
                arrayOf(iActivityManagerCls),
                mHookInvocationHandler
            )
        } catch (t: Throwable) {
        }
    }


    private class HookInvocationHandler(private val target: Any) : InvocationHandler {

        override fun invoke(
            proxy: Any?,
            method: Method,
            args: Array<Any?>?
        ): Any? {
            // Failures of reportSizeConfigurations are swallowed
            if (method.name == "reportSizeConfigurations") {
                return try {
                    method.invoke(target, *(args ?: emptyArray()))
                } catch (e: Exception) {
                    null
                }
            }
            // Methods without parameters arrive with null args, which are spread as an empty
            // array. The real method's own exception is rethrown unwrapped.
            return try {
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Rethrowing the cause keeps the proxy from wrapping the checked
                // InvocationTargetException in an UndeclaredThrowableException.
                throw e.targetException
            }
        }
    }
}
