/*
 * Routes values by string key, with each key backed by one MutableLiveData created on its first
 * post or observe. post sets the value directly on the main thread and posts it from other
 * threads; observe casts each value to the caller's T, and observers added later still receive the
 * latest value.
 */
package com.obraren.tool.core.bus

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * 以 key 区分的 LiveData 事件总线
 */
object EventBus2 {

    private val channels = HashMap<String, MutableLiveData<Any?>>()

    @Synchronized
    private fun channel(key: String): MutableLiveData<Any?> = channels.getOrPut(key) { MutableLiveData() }

    @JvmStatic
    fun post(key: String, value: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel(key).value = value
        } else {
            // Several postValue calls made before the main thread runs deliver only the last
            // value.
            channel(key).postValue(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> observe(key: String, owner: LifecycleOwner, observer: (T) -> Unit) {
        channel(key).observe(owner) { observer(it as T) }
    }
}
