/*
 * A screen with no data of its own that starts the zoom layout's magnifier as soon as its views
 * are set up, with the window transition overridden when it is created.
 */
package com.obraren.variant_zoom.activity

import android.os.Bundle
import android.view.LayoutInflater

import com.tools.base.activity.BaseBindActivity
import com.obraren.variant_zoom.databinding.ActivityScreenCaptureZoomBinding

class ScreenCaptureZoomActivity : BaseBindActivity<ActivityScreenCaptureZoomBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(-1, -1);

    }

    override fun initView() {
        // Starts the magnifier at once, so it is running as soon as the screen opens.
        binding.zoomLayout.startMagnifier()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityScreenCaptureZoomBinding {
        return ActivityScreenCaptureZoomBinding.inflate(inflater);
    }

    override fun initData() {
    }
}
