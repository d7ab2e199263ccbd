/*
 * Subclasses call checkPrivacy and get exactly one outcome: onPrivacyAgreed(true) at once when the
 * stored flag is set, onPrivacyAgreed(false) after the user agrees, or onPrivacyDeclined followed
 * by finish. The flag lives in SpUtils under KEY_PRIVACY_AGREED.
 */
package com.obraren.tool.launch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.tool.utils.SpUtils;

/**
 * 启动页基类：隐私协议确认。同意后记住，之后的启动不再询问；拒绝则关闭启动页。
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    private static final String KEY_PRIVACY_AGREED = "KEY_PRIVACY_AGREED";

    /**
     * 检查隐私协议
     */
    protected void checkPrivacy() {
        if (SpUtils.getBoolean(KEY_PRIVACY_AGREED)) {
            onPrivacyAgreed(true);
            return;
        }
        // Not cancelable, so the back key cannot close the dialog without a choice.
        new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用本应用")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before the subclass callback runs.
                    SpUtils.putBoolean(KEY_PRIVACY_AGREED, true);
                    onPrivacyAgreed(false);
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    // onPrivacyDeclined runs while the activity is still open; finish follows it.
                    onPrivacyDeclined();
                    finish();
                })
                .show();
    }

    /**
     * @param isAgreed true 之前已同意过，false 本次刚同意
     */
    protected abstract void onPrivacyAgreed(boolean isAgreed);

    protected abstract void onPrivacyDeclined();
}
