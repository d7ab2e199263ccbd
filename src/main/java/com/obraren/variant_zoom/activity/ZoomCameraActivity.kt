/*
 * Shows a live CameraX preview with zoom and brightness sliders, and hands a snapshot of the
 * preview to a text-recognition screen. initView checks the camera and storage permissions. It
 * starts the camera when both are held, and otherwise either asks for them or closes the screen.
 * onRequestPermissionsResult starts the camera once both are granted. startCamera waits for the
 * camera provider on the main thread, then bindCameraUseCases rebinds preview and capture and
 * wires both sliders to the newly bound camera. The zoom level lives in the companion object, so
 * it carries over camera switches and later openings of this screen.
 */
package com.obraren.variant_zoom.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.util.concurrent.ListenableFuture
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tools.base.activity.BaseBindActivity
import com.tools.base.utils.CommonUtils
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.utils.SpUtils
import com.obraren.tool.utils.ProcessUtils2
import com.obraren.variant_zoom.databinding.ActivityZoomCameraBinding

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs

import unnamed.EventTracker
import unnamed.PageEventTracker
import unnamed.UserPrefs

@Route(path = "/variant_zoom/ZoomCameraActivity")
class ZoomCameraActivity : BaseBindActivity<ActivityZoomCameraBinding>() {
    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

        private const val LOG_TAG = "CameraXApp"
        /**
         * Matched in onRequestPermissionsResult so that only this screen's own request is handled
         * there.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        /**
         * The order matters, because onRequestPermissionsResult reads grantResults by index in
         * this same order.
         */
        private val REQUIRED_PERMISSIONS = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).toTypedArray()

        /**
         * Percent of linear zoom in 0..100; being in the companion, it outlives any single
         * instance of the activity.
         */
        private var zoomProgress = 0
    }


    /**
     * Replaced with a fresh use case on every bind; null until the first bind runs.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until bindToLifecycle succeeds; both slider listeners use safe calls, so the
     * sliders do nothing before that.
     */
    private var camera: Camera? = null
    private var isBack = true
    override fun onReady() {

    }

    /**
     * 相机的缩放控制
     */
    private fun initZoomControl() {
        // Reapplies the remembered zoom to the newly bound camera, for example 40 becomes a linear
        // zoom of 0.4f.
        camera?.cameraControl?.setLinearZoom(zoomProgress / 100f)
        if (camera != null) {
            binding.zoomSeekBar.apply {
                progress = zoomProgress
                max = 100
            }
        }
        // A new listener is installed on every bind, replacing the previous one.
        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for programmatic changes as well as drags, so setting progress above also
                // reaches the camera.
                camera?.cameraControl?.setLinearZoom(progress / 100f)
                zoomProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Tracked once per drag, when the finger lifts, not on every progress step.
                EventTracker.trackEvent("magnifying_glass"
                        , "page_action"
                        , "调整缩放")
            }
        })
    }

    @SensorsDataInstrumented
    private fun onTextIdentifyClick(view: View) {
        EventTracker.trackEvent(
            "magnifying_glass",
            "page_action",
            "点击文字识别"
        )
        // If the preview has no frame yet, the bitmap is null, and the tap neither navigates nor
        // closes the screen.
        binding.viewFinder.bitmap?.also { bitmap ->
            //下一页
            ARouter.getInstance()
                .build("/variant_zoom/TextIdentifierSelectActivity")
                .withString(
                    "mUriStr",
                    saveBitmap(bitmap).toString()
                )
                .navigation()
            // This screen closes after handing off the saved image, so returning from the next
            // page does not come back here.
            finish()
        }

    }

    /**
     * 绑定相机用例
     *
     * isBack为 true代表后置摄像头，false代表前置摄像头
     */
    private fun bindCameraUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        isBack: Boolean
    ) {

        // 相机提供程序
        val cameraProvider = cameraProviderFuture.get()

        // 预览图片用例
        val preview = Preview.Builder()
            .build()
            .also {
                it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            }
        // 拍照用例
        imageCapture = ImageCapture.Builder()
            .build()

        // 选择相机，默认使用后置摄像头
        val cameraSelector = if (isBack) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // unbindAll lets a camera switch replace the previous use cases. If binding throws, camera
        // keeps its old value and the sliders are not reinitialised.
        try {
            // 重新绑定用例之前取消绑定
            cameraProvider.unbindAll()

            // 绑定预览、拍照与相机到生命周期
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )
            //摄像头绑定后需要初始化 缩放，亮度
            initZoomControl()
            // Must follow the assignment of camera, since it reads the exposure state from the
            // bound camera.
            initExposureControl()
        } catch (exc: Exception) {
            ProcessUtils2.log(LOG_TAG, "Use case binding failed")
        }
    }

    private fun startCamera(isBack: Boolean) {
        // Each call registers a new listener, so every camera switch triggers a full rebind.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // 监听相机提供程序事件
        cameraProviderFuture.addListener(Runnable {
            // The listener runs on the main executor only after the future completes, so get() in
            // bindCameraUseCases returns without waiting.
            bindCameraUseCases(cameraProviderFuture, isBack)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * 亮度初始化
     */
    private fun initExposureControl() {
        // When no camera is bound, the slider keeps its current range and only the listener below
        // is installed.
        camera?.let { mcamera ->
            val exposureState = mcamera.cameraInfo.exposureState

            binding.brightnessSeekBar.run {
                isEnabled = exposureState.isExposureCompensationSupported

                // The slider spans the width of the compensation range, for example -12..12 gives
                // a max of 24.
                max =
                    exposureState.exposureCompensationRange.upper - exposureState.exposureCompensationRange.lower

                // Shifts the current index into slider units; with a range of -12..12, index 0
                // becomes progress 12, the midpoint, assuming the lower bound is not positive.
                progress =
                    exposureState.exposureCompensationIndex + abs(exposureState.exposureCompensationRange.lower)
            }
        }

        binding.brightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                camera?.apply {
                    // Reverses the shift above: progress 12 plus a lower bound of -12 sets index
                    // 0.
                    this.cameraControl.setExposureCompensationIndex(progress + cameraInfo.exposureState.exposureCompensationRange.lower)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                EventTracker.trackEvent(
                    "magnifying_glass",
                    "page_action",
                    "调整亮度"
                )
            }
        })
    }

    private fun saveBitmap(bitmap: Bitmap): Uri {
        val relativeLocation = "${externalCacheDir}/AndroidMedia/"
        val milis = System.currentTimeMillis()
        // The name uses the kk pattern, so hours run 1 to 24; the same string is passed as two of
        // the saveImage arguments, and the millisecond value goes in alongside it.
        val time = DateFormat.format("yyyy-MM-dd kk.mm.ss", milis).toString() + ".jpg"
        return CommonUtils.saveImage(
            contentResolver,
            time,
            milis,
            relativeLocation,
            time,
            bitmap,
            null
        )
    }

    /**
     * 判断有没有 REQUIRED_PERMISSIONS 所需要的两个权限
     */
    private fun hasAllPermissions(): Boolean {
        // True only when every listed permission is granted; a single missing one returns false.
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(baseContext,it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    @Override
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Rechecks the live permission state instead of trusting grantResults.
            if (hasAllPermissions()) {
                startCamera(true)

                EventTracker.trackEvent("per_allow"
                    , "allow_suc_t"
                    , "储存")

                EventTracker.trackEvent("per_allow"
                    , "allow_suc_t"
                    , "相机 ")
                // Marks storage as granted; initView does not read this key, and only reads
                // IS_FIRST_REQUEST_CAMERA.
                SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE",true)
            } else {
                // grantResults follows the order of REQUIRED_PERMISSIONS: index 0 is camera, index
                // 1 is storage. An interrupted request gives no results, which counts as both denied.
                val cameraGranted = grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
                val storageGranted = grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED
                // Only the camera was refused; the screen stays open with no preview.
                if (!cameraGranted && storageGranted) { // 相机权限没通过
                    // Setting the flag to false sends later launches past the permission prompt,
                    // so UserPrefs then decides between a toast with finish and a new request.
                    SpUtils.putBoolean("IS_FIRST_REQUEST_CAMERA",false)
                    Toast.makeText(
                        this,
                        "同意相机权限后才能使用该功能",
                        Toast.LENGTH_SHORT
                    ).show()
                    EventTracker.trackEvent("per_allow"
                        , "allow_fail_t"
                        , "相机 ")
                } else if (cameraGranted && !storageGranted) { // 存储权限没通过
                    // Only storage was refused; both flags are cleared and the screen stays open.
                    SpUtils.putBoolean("IS_FIRST_REQUEST_CAMERA",false)
                    SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE",false)

                    Toast.makeText(
                        this,
                        "同意存储权限后才能使用该功能",
                        Toast.LENGTH_SHORT
                    ).show()
                    EventTracker.trackEvent("per_allow"
                        , "allow_fail_t"
                        , "储存")
                } else {
                    // This branch also handles an empty grantResults, because missing entries
                    // count as refused.
                    SpUtils.putBoolean("IS_FIRST_REQUEST_CAMERA",false)
                    SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE",false)

                    Toast.makeText(
                        this,
                        "同意相机权限后才能使用该功能",
                        Toast.LENGTH_SHORT
                    ).show()
                    EventTracker.trackEvent("per_allow"
                        , "allow_fail_t"
                        , "储存")

                    EventTracker.trackEvent("per_allow"
                        , "allow_fail_t"
                        , "相机 ")
                    // Both denied: only this branch closes the screen; the other two leave it open
                    // without a camera.
                    finish()
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onSwitchCameraClick(view: View) {
        // Flips the lens and rebinds; the zoom carries over through the companion field.
        isBack = !isBack
        startCamera(isBack)
    }

    override fun initView() {
        PageEventTracker.trackPageEvent(
            "glass_page_display",
            "page_name",
            "放大镜页"
        )
        // Holding both permissions skips the prompt entirely and opens the back camera.
        if (hasAllPermissions()) {
            startCamera(true)
        } else {
            // The flag defaults to true, so the first launch always asks; it turns false after any
            // refusal.
            if (SpUtils.getBoolean("IS_FIRST_REQUEST_CAMERA",true)){
                ActivityCompat.requestPermissions(
                    this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
                )
            }else{
                if (UserPrefs.isEnabled()||UserPrefs.isDebug()){
                    ToastUtils.showSingleToast(this, "请到设置页打开相机以及存储权限后使用该功能")
                    // A granted storage permission means the camera is the one missing, and a
                    // granted camera means storage is missing; when both are missing, only the
                    // general toast above is shown.
                    if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        ToastUtils.showSingleToast(this, "请到设置页打开相机权限后使用该功能")
                    }else if (
                            ContextCompat.checkSelfPermission(baseContext, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                            ){
                        ToastUtils.showSingleToast(this, "请到设置页打开存储权限后使用该功能")
                    }
                    // The screen closes even while the toasts are showing.
                    finish()
                }else{
                    ActivityCompat.requestPermissions(
                        this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
                    )
                }
            }
        }

        // 设置单线程执行器
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Clicks go through the instrumented handler methods and are not handled inline.
        binding.changeCameraLayout.setOnClickListener(View.OnClickListener { view ->
            onSwitchCameraClick(
                view
            )
        })

        binding.recognizeLayout.setOnClickListener(View.OnClickListener { view ->
            onTextIdentifyClick(
                view
            )
        })
    }

    override fun initData() {

    }

    /**
     * Used by BaseBindActivity to create the binding that the binding property returns.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityZoomCameraBinding {
        return ActivityZoomCameraBinding.inflate(inflater)
    }

}
