/*
 * Builds and shows a centred confirmation dialog through the inherited showDialog helper, sized to
 * the screen width minus 28 dp on each side. An empty message hides the whole message area. An
 * empty cancel text hides both the cancel button and its divider, leaving only the confirm button.
 * Each button click is reported to the AdStateListener and also passed to the analytics click
 * tracker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tools.base.R;

public class ConfirmDialogBuilder extends DialogUtils {

    public Dialog showConfirmDialog(Context context, String title, String message, String cancelText, String okText, AdStateListener listener) {
        // Example: on a 1080 px wide screen at 3x density, 28 dp is 84 px, so the dialog is 1080 -
        // 168 = 912 px wide.
        int padding = SizeUtils.dp2px(28.0F);
        Dialog dialog = showDialog(context,
                R.style.lib_ui_confirm_dialog,
                R.layout.lib_ui_confirm_dialog_layout,
                Gravity.CENTER,
                ScreenUtils.getScreenWidth() - 2 * padding,
                ViewGroup.LayoutParams.WRAP_CONTENT, false, false);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        RelativeLayout rlMsg = dialog.findViewById(R.id.rl_msg);
        if (TextUtils.isEmpty(message)) {
            rlMsg.setVisibility(View.GONE);
        } else {
            rlMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(message);
        }

        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        Button confirmButton = dialog.findViewById(R.id.btn_confirm);
        View view_divider = dialog.findViewById(R.id.view_divider);

        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        confirmButton.setText(okText);
        // Cancel calls onReady and confirm calls onClosed. listener is used without a null check,
        // so callers must pass one.
        cancelButton.setOnClickListener(v -> {
            listener.onReady();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirmButton.setOnClickListener(v -> {
            listener.onClosed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

}
