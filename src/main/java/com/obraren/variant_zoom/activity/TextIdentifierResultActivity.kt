/*
 * Takes a cropped image URI, file name and date passed in by the selection page, runs Tesseract
 * OCR on the image with the chi_sim language, and shows the recognised text. initData sets
 * dirPath, shows a progress dialog, then calls startRecognition. That method decodes the image and
 * converts it to grayscale on a background thread, then posts the text and the dialog dismissal
 * back to the UI thread. The buttons save the image details through CollectionDb, toggle the image
 * preview, copy the text, and resize it in fixed pixel steps.
 */
package com.obraren.variant_zoom.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.googlecode.tesseract.android.TessBaseAPI
import com.tools.base.activity.BaseBindActivity
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.sceneadsdk.widget.ProgressDialog
import com.obraren.tool.utils.ClipboardUtils
import com.obraren.tool.utils.ThreadUtils2
import com.obraren.variant_zoom.bean.RecognizeImageBean
import com.obraren.variant_zoom.databinding.ActivityTextIdentifierResultBinding
import com.obraren.variant_zoom.db.CollectionDb
import unnamed.EventTracker
import unnamed.PageEventTracker

/*
  描述：文字识别结果页
 */
@Route(path = "/variant_zoom/TextIdentifierResultActivity")
class TextIdentifierResultActivity : BaseBindActivity<ActivityTextIdentifierResultBinding>() {

    /**
     * The selection page sends this under the same key, "mCropUriStr"; while it is empty, initData
     * and fillRecognizeBean do nothing.
     */
    @Autowired
    @JvmField
    var mCropUriStr: String = ""
    /**
     * tvProof flips this after each click, so the first click shows resultImage and the next hides
     * it.
     */
    private var isProofreading = false

    /**
     * Created only in initData, once a URI is present, so it stays null when there is nothing to
     * recognise.
     */
    private var progressDialog: ProgressDialog? = null
    @Autowired
    @JvmField
    var mFileName: String = ""
    @Autowired
    @JvmField
    var mDate: String = ""

    /**
     * initData sets this before startRecognition, which reads it when it calls init.
     */
    private var dirPath = ""
    private val language = "chi_sim"
    private val recognizeImageBean = RecognizeImageBean()
    /**
     * Pixel step used by tvPlus and tvMis; on a screen with density 2.0, 4dp is 8px, so each tap
     * changes tvResult by 8px.
     */
    private val textSizeStep = SizeUtils.dp2px(4f)

    // 将当前图片的信息填充到bean中
    private fun fillRecognizeBean() {
        // Without a URI there is nothing worth storing, so the bean is left as it was.
        if (TextUtils.isEmpty(mCropUriStr)) return
        recognizeImageBean.apply {
            clear()
            mUriStr = mCropUriStr
            date = mDate
            name = mFileName
        }
    }

    /**
     * Returns null when the stream can't be opened or decoded, or when any exception is thrown;
     * use() closes the stream either way.
     */
    private fun decodeUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * 发起识别任务
     */
    private fun startRecognition(uri: Uri) {
        // The OCR object is created and initialised on the calling thread, then used and ended on
        // the background thread, so one object serves exactly one recognition.
        val tessBaseAPI = TessBaseAPI()
        tessBaseAPI.init(dirPath, language)
        tessBaseAPI.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO)
        ThreadUtils2.runInBackground {
            val bitmap = decodeUri(uri)
            // The image goes to OCR in grayscale rather than in its original colours.
            tessBaseAPI.setImage(if (bitmap == null) null else toGrayscale(bitmap))
            val result = tessBaseAPI.getUTF8Text()
            tessBaseAPI.end()
            ThreadUtils2.runInUiThread {
                // An empty result counts as a failure and shows a retry hint instead of text.
                if (TextUtils.isEmpty(result)) {
                    binding.tvResult.text = "无法识别该图片，请重试~"
                    EventTracker.trackEvent("text_recognition", "page_action", "识别失败")
                } else {
                    binding.tvResult.text = result
                    EventTracker.trackEvent("text_recognition", "page_action", "识别成功")
                }
                // Runs after both outcomes, so the dialog closes whether recognition succeeds or
                // fails.
                progressDialog?.dismiss()
            }
        }
    }

    override fun initView() {
        PageEventTracker.trackPageEvent("glass_page_display", "page_name", "识别结果页")

        // The insert runs inside CollectionDb.async, and the toast and finish() are posted back to
        // the UI thread; the tracking event below fires at once, before the save completes.
        binding.tvSave.setOnClickListener {
            //点击保存后，先把对应的bean对象填充好再存入数据库中
            CollectionDb.async {
                fillRecognizeBean()
                insert(recognizeImageBean)
                ThreadUtils2.runInUiThread {
                    ToastUtils.showSingleToast(this@TextIdentifierResultActivity, "图片已保存")
                    finish()
                }
            }
            EventTracker.trackEvent("text_recognition", "page_action", "点击保存")
        }
        //切换原图与校对图
        binding.tvProof.setOnClickListener {
            if (isProofreading) {
                binding.resultImage.visibility = View.GONE
            } else {
                binding.resultImage.visibility = View.VISIBLE
            }
            isProofreading = !isProofreading
            EventTracker.trackEvent("text_recognition", "page_action", "点击校对")
        }
        binding.tvCopy.setOnClickListener {
            // Copies whatever tvResult currently shows, including the failure hint when
            // recognition failed.
            ClipboardUtils.copyText(this, null, binding.tvResult.text.toString())
            ToastUtils.showSingleToast(this, "已复制到粘贴板")
            EventTracker.trackEvent("text_recognition", "page_action", "点击复制")
        }
        binding.tvPlus.setOnClickListener {
            binding.tvResult.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.tvResult.textSize + textSizeStep
            )
            EventTracker.trackEvent("text_recognition", "page_action", "字号增加")
        }
        // Mirror of tvPlus, subtracting the same pixel step from the current size.
        binding.tvMis.setOnClickListener {
            binding.tvResult.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.tvResult.textSize - textSizeStep
            )
            EventTracker.trackEvent("text_recognition", "page_action", "字号减少")
        }
    }

    override fun inflateBinding(inflater: LayoutInflater)=ActivityTextIdentifierResultBinding.inflate(inflater)

    override fun initData() {
        if (TextUtils.isEmpty(mCropUriStr)) return
        val uri = Uri.parse(mCropUriStr)
        dirPath = "${getExternalFilesDir("")}/"
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("正在识别")
        progressDialog?.setCancelable(true)
        // setCancelable(true) lets the user dismiss the dialog early; recognition keeps running
        // and later sets the text anyway.
        progressDialog?.show()
        uri?.let {
            startRecognition(it)
            // The preview is loaded here so that tvProof has an image to reveal.
            binding.resultImage.setImageURI(it)
        }
    }

    //通过矩阵的方式将图片进行灰度化处理
    fun toGrayscale(bitmap: Bitmap): Bitmap? {
        // Saturation 0 makes the matrix map each pixel to its luminance, so R, G and B come out
        // equal; the result is drawn into a new ARGB_8888 bitmap of the same size, leaving the
        // source unchanged.
        val acm = ColorMatrix()
        acm.setSaturation(0f)
        val cmf = ColorMatrixColorFilter(acm)
        val prt = Paint()
        prt.colorFilter = cmf
        val bmpGrayscale = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bmpGrayscale)
        c.drawBitmap(bitmap, 0f, 0f, prt)
        return bmpGrayscale
    }
}
