/*
 * Runs the zoom module's main screen: a switch turns a floating window on and off, four entries
 * open other screens through ARouter, and the asset directory "tessdata" is copied in the
 * background to the app's external files directory. The switch state is stored under
 * "KEY_HAD_SHOW_FLOW_WINDOW" and restored in initView. A new enable goes through
 * ObjectUtils.requestOverlay. The overlay launcher registered in onAttach receives the settings
 * result, then either shows the window and sets the flag or unchecks the switch. A second launcher
 * reports storage and camera results to handlePermissionResult, which logs the outcome.
 */
package com.obraren.variant_zoom.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tools.base.fragment.BaseBindingFragment
import com.tools.base.utils.ObjectUtils
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.utils.SpUtils
import com.obraren.tool.utils.ThreadUtils2
import com.obraren.variant_zoom.R
import com.obraren.variant_zoom.databinding.FragmentZoomBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import unnamed.EventTracker
import unnamed.FloatWindowManager
import unnamed.PageEventTracker

@Route(path = "/variant_zoom/main/ZoomMainFragment")
class ZoomMainFragment : BaseBindingFragment<FragmentZoomBinding>() {

    /**
     * Passed to ObjectUtils.requestOverlay so the overlay-settings round trip comes back to
     * handleOverlayResult.
     */
    private var flowWindowLauncher: ActivityResultLauncher<Intent>? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun initView() {
        // 首页页面埋点
        PageEventTracker.trackPageEvent("glass_page_display", "page_name", "首页")
        // Restores the switch from the persisted flag, so the UI matches whether the window was
        // left enabled.
        binding.switchButton.isChecked = SpUtils.getBoolean("KEY_HAD_SHOW_FLOW_WINDOW")
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both launchers are registered in onAttach because the Activity Result API requires
        // registration before the fragment reaches CREATED. The callbacks capture the attach
        // context.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handlePermissionResult(context, permissions)
        }
        flowWindowLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleOverlayResult(context, this@ZoomMainFragment, result)
        }
    }

    override fun lazyLoad() {
        // Shows the window again when the fragment is first made visible with the switch already
        // on.
        if (binding.switchButton.isChecked) FloatWindowManager.getInstance().flowWindow.show()
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentZoomBinding {
        return FragmentZoomBinding.inflate(layoutInflater)
    }

    override fun initData() {
        ThreadUtils2.runInBackground {
            // Copying can be large file I/O, so it runs off the main thread.
            this@ZoomMainFragment.copyAssetDir("tessdata")
        }
    }

    /**
     * Shared across the recursion in copyAssetDir: a leaf call opens this path, not its own
     * argument, so it must hold the current asset's full path.
     */
    private var currentPath = ""

    fun onViewReady() {

    }
    override fun initEvents() {
        view!!.findViewById<SwitchCompat>(R.id.switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                @RequiresApi(Build.VERSION_CODES.M)
                @SensorsDataInstrumented
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    EventTracker.trackEvent(
                        "per_allow",
                        "allow_enter",
                        "开启悬浮窗"
                    )
                    if (isChecked) {
                        // If the flag says the window is already enabled, the overlay request is
                        // skipped and only the click is recorded before returning.
                        if (SpUtils.getBoolean("KEY_HAD_SHOW_FLOW_WINDOW")) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                            return
                        } else {
                            // The window is shown only once the overlay request succeeds, through
                            // the callback or the launcher result.
                            showPopWindow()
                        }
                    } else {
                        // Turning off hides the window and clears the flag, so the next launch
                        // starts unchecked.
                        FloatWindowManager.getInstance().flowWindow.hide()
                        SpUtils.putBoolean("KEY_HAD_SHOW_FLOW_WINDOW", false)
                    }
                    // Records the click for the off path and the request path; the early return
                    // above records its own.
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            })

        view!!.findViewById<LinearLayout>(R.id.ll_zoom)
            .setOnClickListener {
                onMagnifierClick(it)
            }
        view!!.findViewById<LinearLayout>(R.id.ll_zoom_image)
            .setOnClickListener {
                onZoomImageClick(it)
            }
        view!!.findViewById<LinearLayout>(R.id.ll_text)
            .setOnClickListener {
                onTextRecognitionClick(it)
            }
        view!!.findViewById<LinearLayout>(R.id.ll_collect)
            .setOnClickListener {
                onCollectionClick(it)
            }
    }

    /**
     * 将 AssetDir 中的数据拷贝到私有目录
     */
    private fun copyAssetDir(filePath: String?) {
        val fileName = activity?.getExternalFilesDir(null)
            .toString() + '/'
        try {
            val files = activity?.assets?.list(filePath)
            // An empty listing means filePath is a file. For example, listing "tessdata" gives
            // ["eng.traineddata"], currentPath becomes "tessdata/eng.traineddata", and the
            // recursive call finds nothing to list, so it writes <files
            // dir>/tessdata/eng.traineddata.
            if (files?.isEmpty() == true) {
                val `is` = activity?.assets?.open(currentPath)
                val fos = FileOutputStream(File(fileName + currentPath))
                val buffer = ByteArray(1024)
                var byteCount = 0
                // Reads up to 1024 bytes per pass and writes exactly byteCount of them until read
                // returns -1.
                while ((if (`is` == null) null else `is`.read(buffer)).also { byteCount = it!! } != -1) { // 循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount) // 将读取的输入流写入到输出流
                }
                `is`?.close()
                fos.close()
            } else if (files != null) {
                val subDirName = fileName + filePath
                val file = File(subDirName)
                // The target directory must exist before children are written into it.
                file.mkdirs()
                for (asset in files) {
                    currentPath = "$filePath/$asset"
                    copyAssetDir(currentPath)
                    // Cuts currentPath back to the part of filePath before the first slash. With
                    // filePath "tessdata" and currentPath "tessdata/eng.traineddata", limit is 8,
                    // giving "tessdata".
                    val limit = currentPath.indexOf('/')
                    currentPath = filePath?.substring(0, limit)!!
                }
            }
        } catch (e: IOException) {
            // An IOException ends only this call's remaining entries. The parent's loop continues,
            // because every recursive call catches its own.
            e.printStackTrace()
        }
    }

    @SensorsDataInstrumented
    private fun onCollectionClick(view: View?) {
        ARouter.getInstance().build("/variant_zoom/CollectionActivity").navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onZoomImageClick(view: View) {
        EventTracker.trackEvent(
            "per_allow",
            "allow_enter",
            "放大图片"
        )
        ARouter.getInstance().build("/variant_zoom/ImageZoomActivity").navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onTextRecognitionClick(view: View) {
        EventTracker.trackEvent(
            "per_allow",
            "allow_enter",
            "文字识别"
        )
        // Opens the same screen as the image-zoom entry, with mIsFromZoomMain set to true to mark
        // that it came from the text-recognition entry.
        ARouter.getInstance().build("/variant_zoom/ImageZoomActivity").withBoolean("mIsFromZoomMain", true).navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun showPopWindow() {
        // Assumes the host is an AppCompatActivity; any other host throws ClassCastException.
        val activity = activity as AppCompatActivity
        // The success lambda does the same as the granted branch of handleOverlayResult. The
        // launcher covers the route through system settings.
        ObjectUtils.requestOverlay(activity, {
            FloatWindowManager.getInstance().flowWindow.show()
            SpUtils.putBoolean("KEY_HAD_SHOW_FLOW_WINDOW", true)
            EventTracker.trackEvent(
                "per_allow",
                "allow_suc_t",
                "悬浮窗"
            )
        }, flowWindowLauncher)
    }

    @SensorsDataInstrumented
    private fun onMagnifierClick(view: View) {
        EventTracker.trackEvent(
            "per_allow",
            "allow_enter",
            "放大镜"
        )
        //放大镜
        ARouter.getInstance().build("/variant_zoom/ZoomCameraActivity").navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun handlePermissionResult(context: Context, result: Map<String, Boolean>) {
        // If either key is missing from the result map, nothing is logged.
        if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == null
            || result[Manifest.permission.CAMERA] == null
        ) {
            return
        }
        // Both permissions must be granted. If either is denied, a toast is shown and a failure is
        // logged for both.
        if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
            && result[Manifest.permission.CAMERA] == true
        ) {
            EventTracker.trackEvent(
                "per_allow",
                "allow_suc_t",
                "储存"
            )
            EventTracker.trackEvent(
                "per_allow",
                "allow_suc_t",
                "相机 "
            )
        } else {
            ToastUtils.showSingleToast(context, "请获取存储及相机权限")
            EventTracker.trackEvent(
                "per_allow",
                "allow_fail_t",
                "储存"
            )
            EventTracker.trackEvent(
                "per_allow",
                "allow_fail_t",
                "相机 "
            )
        }
    }

    private fun handleOverlayResult(
        context: Context, mMainFragment: ZoomMainFragment, result: ActivityResult
    ) {
        // The result code is ignored. Permission is checked again directly, because returning from
        // the settings screen does not by itself report a grant.
        if (Settings.canDrawOverlays(context)) {
            FloatWindowManager.getInstance().flowWindow.show()
            SpUtils.putBoolean("KEY_HAD_SHOW_FLOW_WINDOW", true)
            EventTracker.trackEvent(
                "per_allow",
                "allow_suc_t",
                "悬浮窗"
            )
        } else {
            // Unchecks the switch so the UI reflects the denied overlay permission.
            mMainFragment.binding.switchButton.isChecked = false
            EventTracker.trackEvent(
                "per_allow",
                "allow_fail_t",
                "悬浮窗"
            )
        }
    }
}
