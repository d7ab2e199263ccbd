/*
 * Process-wide LiveData flags that FloatWindowManager sets to add, remove, show or hide the
 * floating window.
 */
package com.obraren.zoom.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 悬浮窗状态：toggleLiveData 添加/移除悬浮窗，visibilityLiveData 显示/隐藏
 */
object SuspendWindowViewModle {
    val toggleLiveData = MutableLiveData<Boolean>()
    val visibilityLiveData = MutableLiveData<Boolean>()
}
