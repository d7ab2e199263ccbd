/*
 * Shows the about page: the rounded app icon, the app name, a "V"-prefixed version, and links to
 * the agreement and policy pages. Tapping the version label counts down the hidden counter in
 * countNum. Once the counter reaches zero, the next tap reveals channel, device and flag details
 * in activityInfoTitle.
 */
package com.obraren.zoom.activity

import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tools.base.activity.BaseBindActivity
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.sceneadsdk.support.functions.FunctionEntrance
import com.obraren.zoom.databinding.ActivityAboutUsBinding

import unnamed.ChannelResolver
import unnamed.AndroidIdHelper
import unnamed.UserPrefs

@Route(path = "/main/AboutUsActivity")
class AboutUsActivity : BaseBindActivity<ActivityAboutUsBinding>(){


    /**
     * Taps remaining before the diagnostic text appears; it is never reset, so once it is at zero
     * every later tap re-renders the details.
     */
    private var countNum = 8

    override fun initViews() {
        loadAppIcon()
        showAppName()
        showAppVersion()
        // tvPrivacy routes to the agreement page and tvProtocol routes to the policy page.
        binding.tvPrivacy.setOnClickListener {
            onAgreementClick(it)
        }
        binding.tvProtocol.setOnClickListener {
            onPolicyClick(it)
        }
    }

    override fun initListeners() {
        binding.appVersion.setOnClickListener {
            onChannelClick(it)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(inflater)
    }


    private fun loadAppIcon() {
        val appIcon = AppUtils.getAppIcon()
        // Glide is skipped when no icon is available, leaving the image view as laid out.
        if(appIcon != null) {
            // 显示APP的图标
            Glide.with(this)
                .load(appIcon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(12f))))
                .into(binding.ivAppIcon)
        }
    }

    /**
     * Toast 显示消息
     */
    private fun showToast(msg: String?) {
        ToastUtils.showSingleToast(applicationContext, msg)
    }

    /**
     *  显示应用程序的名称
     */
    private fun showAppName() {
        binding.appName.text = AppUtils.getAppName()
    }

    /**
     * 显示应用程序的版本名称
     */
    private fun showAppVersion() {
        // For a version name such as 1.2.0 the label reads V1.2.0.
        val versionName = "V" + AppUtils.getAppVersionName()
        binding.appVersion.text = versionName
    }

    /**
     * 跳转到隐私政策界面
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onPolicyClick(v: View?) {
        FunctionEntrance.launchPolicyPage(this)
    }

    /**
     * 跳转到协议界面
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAgreementClick(v: View?) {
        FunctionEntrance.launchAgreementPage(this)
    }

    /**
     * 显示 渠道、设备、是否自然量、是否过审
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onChannelClick(view: View?) {
        // With countNum starting at 8, taps one to eight decrement it to 0, and the ninth tap
        // takes this branch.
        if (countNum == 0) {
            binding.activityInfoTitle.visibility = View.VISIBLE
            binding.activityInfoTitle.text = String.format(
                "渠道：%s===%s 活动渠道：%s\n设备:%s\n是否自然量:%s\n是否过审：%s",
                ChannelResolver.getStoredId(this),
                ChannelResolver.getChannel(this),
                UserPrefs.getAccountId(),
                AndroidIdHelper.getAndroidId(this),
                if (UserPrefs.isDebug()) "是" else "否",
                if (UserPrefs.isEnabled()) "是" else "否"
            )
        } else {
            --countNum
            // Toasts appear only on the last four counting taps, showing 3, 2, 1 and then 0
            // remaining.
            if (countNum <= 3) {
                showToast(
                    String.format(
                        "还有%d次展示渠道",
                        countNum
                    )
                )
            }
        }
    }

}
