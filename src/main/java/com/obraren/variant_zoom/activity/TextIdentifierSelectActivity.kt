/*
 * Loads an image from the mUriStr extra into a crop view, where it can be rotated. identifyText
 * then saves the crop and opens the result page with it. saveCroppedImage must run before the
 * navigation because it also fills fileName and date, and those are sent as extras together with
 * the returned URI. The page then finishes.
 */
package com.obraren.variant_zoom.activity

import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tools.base.activity.BaseBindActivity
import com.tools.base.utils.CommonUtils
import com.obraren.variant_zoom.databinding.ActivityTextIndentiferSelectBinding
import unnamed.EventTracker

/*
  描述：文字识别的选择页面
 */
@Route(path = "/variant_zoom/TextIdentifierSelectActivity")
class TextIdentifierSelectActivity : BaseBindActivity<ActivityTextIndentiferSelectBinding>() {

    /**
     * While this is empty, initData loads nothing and the crop view stays blank.
     */
    @Autowired
    @JvmField
    var mUriStr: String = ""
    /**
     * Set only by saveCroppedImage and read straight after it for the result page extras.
     */
    private var fileName: String = ""
    private var date: String = ""

    /**
     * 将切图的图片保留到本地并回传此图片的Uri
     * @return Uri
     */
    private fun saveCroppedImage(): Uri {
        // The crop is saved in a folder under the app's external cache directory.
        val dirPath =
            "${externalCacheDir}/AndroidMedia/"   //保存的裁剪图片的路径
        val croppedImage = binding.cropImageView.croppedImage
        // One timestamp feeds both strings, so the date and the file name always agree.
        val mDate = System.currentTimeMillis()
        date =
            DateFormat.format("yyyy-MM-dd", mDate).toString()
        // kk is a 1–24 hour with two digits, so a crop saved at 13:05:09 gets a name ending in
        // "13.05.09.jpg".
        fileName = DateFormat.format("yyyy-MM-dd kk.mm.ss", mDate)
            .toString() + ".jpg"    //保存的裁剪图片的名字
        // The returned Uri is the one the result page later decodes and runs OCR on.
        return CommonUtils.saveImage(
            contentResolver, fileName,
            mDate, dirPath, fileName, croppedImage, null
        )
    }


    override fun initView() {
        //开始识别
        binding.identifyText.setOnClickListener {
            val croppedImageUri = saveCroppedImage()
            ARouter.getInstance().build("/variant_zoom/TextIdentifierResultActivity")
                .withString("mCropUriStr", croppedImageUri.toString())
                .withString("mFileName", fileName)
                .withString("mDate", date)
                .navigation()
            EventTracker.trackEvent("text_recognition", "page_action", "点击开始识别")
            // Finishing here means Back on the result page does not return to the crop screen.
            finish()
        }
        //向左转动90°
        binding.turnLeftText.setOnClickListener {
            binding.cropImageView.rotateImage(-90)
            EventTracker.trackEvent("text_recognition", "page_action", "点击反向旋转")
        }
        //向右转动90°
        binding.turnRightText.setOnClickListener {
            binding.cropImageView.rotateImage(90)
            EventTracker.trackEvent("text_recognition", "page_action", "点击正向旋转")
        }
    }

    override fun initData() {
        //通过得到的Bitmap设置给到CropImageView。
        if (TextUtils.isEmpty(mUriStr)) return
        val imgUri = Uri.parse(mUriStr)
        // use() closes the stream; if decoding yields null, the crop view is left unchanged.
        val bitmap = imgUri?.let { contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) }
        if (bitmap != null) {
            binding.cropImageView.setImageBitmap(bitmap)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater)= ActivityTextIndentiferSelectBinding.inflate(inflater)
}
