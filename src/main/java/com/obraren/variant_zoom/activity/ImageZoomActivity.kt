/*
 * Lets the user pick one picture, either from the gallery or by taking a photo, and then view it
 * larger, adjust its brightness, magnify part of it, or pass it on to text recognition. initData
 * registers the storage-permission launcher and starts it. A grant opens the Matisse picker, and
 * onActivityResult stores the chosen Uri, shows the picture, decodes a bitmap and creates a blank
 * bitmap of the same size. The brightness slider redraws the decoded bitmap into that blank bitmap
 * through a colour matrix. When the router flag isFromZoomMain is set, the sliders are not set up
 * and the chosen image is sent straight to the text-recognition screen. finish recycles both
 * bitmaps.
 */
package com.obraren.variant_zoom.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tools.base.activity.BaseBindActivity
import com.tools.base.utils.GlideImageLoader
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.utils.SpUtils
import com.obraren.variant_zoom.R
import com.obraren.variant_zoom.databinding.ActivityImageZoomBinding
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import unnamed.EventTracker
import unnamed.PageEventTracker

/**
 * ARouter opens this screen by this path, and isFromZoomMain below is read from the
 * "mIsFromZoomMain" extra.
 */
@Route(path = "/variant_zoom/ImageZoomActivity")
class ImageZoomActivity : BaseBindActivity<ActivityImageZoomBinding>() {
    // 相册权限申请器
    private var requestPhotoPermission: ActivityResultLauncher<String>? = null
    /**
     * Holds the first picker result; stays null until a picture is chosen, and
     * navigateToTextIdentifier refuses to continue while it is null.
     */
    private var imageUri: Uri? = null

    /**
     * Decoded picture, only ever read as the drawing source for brightness changes.
     */
    private var bitmap: Bitmap? = null
    /**
     * Same-size ARGB_8888 target that the brightness listener paints into and shows; null until a
     * picture is decoded.
     */
    private var newBitmap: Bitmap? = null

    /**
     * Tracks whether the magnifier is running, so the zoom button can alternate between start and
     * stop.
     */
    private var isZoomed: Boolean = false
    /**
     * Page name sent with analytics events, chosen by which entry opened the screen.
     */
    private fun getPageName(): String {
        return if (isFromZoomMain) "text_recognition"
        else "image_enlarged"
    }

    /**
     * 大小滑动
     */
    private fun initSizeSeekBar() {
        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The local shadows the field: width grows by 10 px per step from the stored base,
                // and height uses integer 4:3, e.g. base 900 px with progress 20 gives 1100 x
                // 1466.
                val viewWidth = viewWidth + progress * 10
                val viewHeight = viewWidth * 4 / 3
                // A new params object replaces the view's previous layout params on every change.
                binding.selectImage.layoutParams = LinearLayout.LayoutParams(viewWidth, viewHeight)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Reports the end of a drag to analytics as a click.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        })
    }


    /**
     * 跳转文字识别页
     */
    private fun navigateToTextIdentifier() {
        if (imageUri == null) {
            ToastUtils.showSingleToast(this, "请选择图片")
            return
        }
        if (imageUri != null) {
            ARouter.getInstance().build("/variant_zoom/TextIdentifierSelectActivity")
                .withString("mUriStr", imageUri.toString()).navigation()
            // Closing here means Back does not return to this screen, and it also recycles both
            // bitmaps through finish.
            finish();
        }
    }

    /**
     * 亮度滑动
     */
    private fun initBrightnessSeekBar() {
        // Both objects are created once and reused by every progress callback.
        val colorMatrix = ColorMatrix()
        val paint = Paint()
        binding.brightnessSeekBar.apply {
            // A range of 0..200 centred at 100 gives symmetric dimming and brightening.
            max = 200
            progress = 100
        }
        var brightness = 0f
        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The offset is progress minus 100, giving -100..100; the starting progress of 100
                // leaves the picture unchanged.
                brightness = progress - 100.toFloat()
                // Identity matrix with the offset in the R, G and B translate column, leaving
                // alpha untouched; e.g. progress 150 adds 50 to each colour channel, with results
                // clamped to 0..255.
                colorMatrix.set(
                    floatArrayOf(
                        1f,
                        0f,
                        0f,
                        0f,
                        brightness,
                        0f,
                        1f,
                        0f,
                        0f,
                        brightness,
                        0f,
                        0f,
                        1f,
                        0f,
                        brightness,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f

                    )
                )
                paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                // Nothing is drawn until a picture has been picked and newBitmap exists.
                newBitmap?.let { bitmap ->
                    val canvas = Canvas(bitmap)
                    // The qualified name is needed because the lambda parameter named bitmap hides
                    // the field.
                    this@ImageZoomActivity.bitmap?.let { source ->
                        canvas.drawBitmap(source, 0f, 0f, paint)
                    }
                    // Replaces the image Glide loaded with the adjusted copy.
                    binding.selectImage.setImageBitmap(newBitmap)
                } ?: return


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        })

    }

    /**
     * Only registers the launcher; initData launches it afterwards, and leaves it null when this
     * method closes the screen.
     */
    private fun requestStoragePermission(tip: String) {
        // After one denial the flag turns false, and later visits toast and close instead of
        // asking again, unless the permission was granted since, for example in the settings.
        val isFirstRequest = SpUtils.getBoolean("IS_FIRST_REQUEST_STORAGE", true)
        // After one denial the flag is false, so later visits show a toast and close instead of
        // asking again, unless the permission has been granted since.
        if (!isFirstRequest && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showSingleToast(this, "请到设置页打开存储权限")
            finish()
            return
        }
        // Each result is tracked; a grant opens the picker, while a denial clears the
        // first-request flag and shows tip.
        requestPhotoPermission = registerForActivityResult(ActivityResultContracts.RequestPermission())
        { isGrant ->
            EventTracker.trackEvent(getPageName(), "page_action", "获取权限 ")
            if (isGrant) {
                EventTracker.trackEvent(getPageName(), "page_action", "权限获取成功")
                openGalleryPicker()
            } else {
                SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE", false)
                ToastUtils.showSingleToast(this, tip)
            }
        }
    }


    /**
     * Shows images only, includes a camera entry whose photos are saved through this package's
     * FileProvider authority, and allows one selection; the result arrives in onActivityResult
     * under REQUEST_CODE.
     */
    private fun openGalleryPicker() {
        Matisse.from(this)
            .choose(MimeType.ofImage(), true).capture(true)
            .gridExpectedSize(this.resources.getDimensionPixelSize(R.dimen.base_dp_100)).thumbnailScale(0.85f)
            .maxSelectable(1).captureStrategy(CaptureStrategy(true, packageName + ".fileprovider")).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).imageEngine(GlideImageLoader())
            .forResult(REQUEST_CODE)
    }

    override fun finish() {
        super.finish()
        // Recycling after super.finish frees the pixel memory, so neither bitmap may be drawn
        // after this point.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        if (newBitmap != null && !newBitmap!!.isRecycled) {
            newBitmap!!.recycle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Backing out of the picker yields no data, so the screen closes.
            if (data == null) {
                ToastUtils.showSingleToast(this, "请选择需要放大的图片")
                finish()
                return
            }

            // Uri and file path come in parallel lists; maxSelectable(1) makes index 0 the only
            // entry.
            val results = Matisse.obtainResult(data)
            val list = Matisse.obtainPathResult(data)
            imageUri = results[0]
            val imagePath = list[0]
            // From the zoom-main entry the picture goes straight to text recognition.
            if (isFromZoomMain) {
                navigateToTextIdentifier()
                finish()
            }
            Glide.with(this).load(imagePath).into(findViewById<ImageView>(R.id.iv_select))
            // Takes the view's current width as the base that the size slider grows from.
            viewWidth = binding.selectImage.width
            bitmap = BitmapFactory.decodeFile(imagePath)
            // Blank target with the source's dimensions, so the brightness redraw at 0,0 covers it
            // exactly.
            newBitmap = bitmap?.let {
                Bitmap.createBitmap(
                    it.width,
                    bitmap!!.height,
                    Bitmap.Config.ARGB_8888
                )
            }
        }
    }

    /**
     * Matches the request code passed to forResult in openGalleryPicker.
     */
    private val REQUEST_CODE = 1001

    /**
     * Base width for the size slider: 300 dp until a picture replaces it with the view's measured
     * width.
     */
    private var viewWidth: Int = SizeUtils.dp2px(300f)
    @JvmField
    @Autowired(name = "mIsFromZoomMain")
    var isFromZoomMain: Boolean = false

    override fun initView() {
        if (isFromZoomMain) {
            PageEventTracker.trackPageEvent("glass_page_display", "page_name", "文字识别页")
        } else {
            PageEventTracker.trackPageEvent("glass_page_display", "page_name", "图片放大页")
        }
        // The album button is inflated without a parent and placed in the title bar's right slot.
        val serverWidget = LayoutInflater.from(this).inflate(R.layout.layout_album, null)
        serverWidget.setOnClickListener {
            openGalleryPicker()
            EventTracker.trackEvent(getPageName(), "page_action", "点击相册 ")
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        binding.titleBar.setRightLayout(serverWidget)
        // The brightness text and image swap the settings panel and the brightness panel back and
        // forth.
        binding.brightnessText.setOnClickListener {
            binding.settingLayout.visibility = View.GONE
            binding.brightnessLayout.visibility = View.VISIBLE
            EventTracker.trackEvent("image_enlarged", "page_action", "点击亮度")
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        binding.brightnessImage.setOnClickListener {
            binding.settingLayout.visibility = View.VISIBLE
            binding.brightnessLayout.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        binding.recognizeText.setOnClickListener {
            navigateToTextIdentifier()
            EventTracker.trackEvent("image_enlarged", "page_action", "点击文字识别")
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        binding.zoomText.setOnClickListener {
            // Starts or stops the zoom layout's magnifier, then flips the flag so the next tap
            // does the opposite.
            if (!isZoomed) {
                binding.zoomLayout.startMagnifier()
                EventTracker.trackEvent("image_enlarged", "page_action", "点击局部放大")
            } else {
                binding.zoomLayout.stopMagnifier()
            }
            isZoomed = !isZoomed
            SensorsDataAutoTrackHelper.trackViewOnClick(it);

        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityImageZoomBinding {
        return ActivityImageZoomBinding.inflate(inflater)
    }

    /**
     * Registration must come before launch; if registration closed the screen, the launcher is
     * null and the safe call skips launching.
     */
    override fun initData() {
        requestStoragePermission("请申请存储权限")
        requestPhotoPermission?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (isFromZoomMain) {
            return
        }
        initSizeSeekBar();
        initBrightnessSeekBar();
    }
}
