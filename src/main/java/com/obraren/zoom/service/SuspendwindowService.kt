/*
 * Shows a draggable overlay button over other apps and lets it start or leave a screen-capture
 * page. onCreate registers LiveData observers: toggleLiveData true builds and adds the overlay,
 * false removes it, and visibilityLiveData hides or shows it. Each click flips capturing and swaps
 * the icon, while an EventBus2 "hasScreenCapture" message of "false" resets both. floatingView,
 * capturing and windowManager are the state shared by these paths.
 */
package com.obraren.zoom.service

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tools.base.utils.ObjectUtils
import com.obraren.tool.core.bus.EventBus2
import com.obraren.zoom.R
import com.obraren.zoom.viewmodel.SuspendWindowViewModle
import unnamed.DragTouchListener
import unnamed.EventTracker

 class SuspendwindowService : LifecycleService() {
    private lateinit var windowManager: WindowManager
    private var floatingView: View? = null
    var capturing = false
    @SuppressLint("ClickableViewAccessibility")
    private fun showFloatingWindow() {
        // 获取WindowManager服务
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // 获取屏幕尺寸
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // 设置悬浮窗参数
        val params = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older releases use
        // TYPE_PHONE.
        params.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else WindowManager.LayoutParams.TYPE_PHONE
        params.format = PixelFormat.RGBA_8888
        // NOT_TOUCH_MODAL passes touches outside the button to whatever lies beneath, and
        // NOT_FOCUSABLE keeps key input away from the overlay.
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //悬浮窗的显示位置
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x = metrics.widthPixels// 初始横坐标
        // params.height is still WRAP_CONTENT (-2) here, so a 2400-pixel-tall screen gives y =
        // 1200 - (-1) = 1201.
        params.y = metrics.heightPixels / 2 - params.height / 2 // 初始纵坐标

        // 加载悬浮窗的布局
        floatingView =
                LayoutInflater.from(this).inflate(R.layout.activity_float_item, null)

        // 设置触摸监听器
        floatingView?.setOnTouchListener(
            DragTouchListener(
                params,
                windowManager
            )
        )


        floatingView?.setOnClickListener{
             if(capturing){
                 floatingView?.findViewById<ImageView>(R.id.iv_zoom)?.background = ContextCompat.getDrawable(this,R.drawable.icon_screen_zoom)
                 EventTracker.trackEvent("floating_windows","page_action","退出截取")

                 // The top activity is finished without checking that it is the capture page.
                 if ( ActivityUtils.getTopActivity() != null) {
                     ActivityUtils.getTopActivity().finish();
                 }
            }else{
                floatingView?.findViewById<ImageView>(R.id.iv_zoom)?.background = ContextCompat.getDrawable(this,R.drawable.icon_screen_delete)
                 ARouter.getInstance().build("/variant_zoom/ScreenCaptureZoomActivity").navigation()
                 EventTracker.trackEvent("floating_windows","page_action","截取屏幕")
             }
            capturing = !capturing
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        //将ImageView的属性设置监听
        EventBus2.observe<String>("hasScreenCapture", this) {
            if (TextUtils.isEmpty(it))
                return@observe
            // Only the exact text "false" resets the icon and capturing, and any other non-empty
            // value is ignored.
            if (it == "false") {
                getFloatingView(this)?.findViewById<ImageView>(R.id.iv_zoom)?.background =
                    ContextCompat.getDrawable(this, R.drawable.icon_screen_zoom)
                capturing = false
            }
        }

        // 将悬浮窗添加到WindowManager
        windowManager.addView(floatingView, params)
        EventTracker.trackEvent("floating_windows","is_open","是")
    }

    private fun observeViewModel() {
        SuspendWindowViewModle.visibilityLiveData.observe(this) {
            floatingView?.visibility = if (it) View.VISIBLE else View.GONE

        }

        // 监听悬浮窗是否需要展示
        SuspendWindowViewModle.toggleLiveData.observe(this){
            if (it) {
                showFloatingWindow()
            } else {
                // windowToken is non-null only while the view is attached, and removeView on a
                // detached view throws. floatingView is set only after windowManager is assigned,
                // so this check also keeps the lateinit windowManager from being read before it is
                // initialised.
                if(!ObjectUtils.isNull(floatingView) && !ObjectUtils.isNull(floatingView?.windowToken)){
                    if (!ObjectUtils.isNull(windowManager)){
                        windowManager.removeView(floatingView)
                    }
                }
                EventTracker.trackEvent("floating_windows","is_open","否")

            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        // 监听悬浮窗是否需要隐藏
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The overlay goes with the service.
        if (floatingView?.windowToken != null) {
            windowManager.removeView(floatingView)
        }
    }

    companion object {
        /**
         * This gives the observer lambda a way to reach the private floatingView through the
         * service instance.
         */
        fun getFloatingView(service: SuspendwindowService): View? {
            return service.floatingView
        }
    }
}
