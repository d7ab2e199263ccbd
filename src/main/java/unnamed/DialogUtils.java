/*
 * Builds, positions and shows a Dialog in one call. It climbs to the topmost parent Activity, sets
 * the content layout, applies gravity, width and height to the dialog's window, sets both cancel
 * flags and shows the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog的基类, 主要是用来显示位置 以及 Dialog的基本属性
 */
public class DialogUtils {

    protected Dialog showDialog(Context context, int dialogStyle, int contentViewId, int gravity, int width, int height, boolean cancelable,
                                boolean canceledOnTouchOutside) {
        //这里将context转换成Activity, 并取最顶层的父Activity
        Activity activity = (Activity) context;
        // context must be an Activity or the cast throws. An embedded child Activity is replaced
        // by its outermost parent before the Dialog is created.
        Activity temp = activity.getParent();
        while (temp != null) {
            activity = temp;
            temp = temp.getParent();
        }

        Dialog dialog = new Dialog(activity, dialogStyle);
        //内容View
        dialog.setContentView(contentViewId);
        //获取Dialog的window进行Dialog的位置的调整
        Window window = dialog.getWindow();
        if (null == window) {
            // With no window, the dialog is never shown and null is returned, so callers must
            // check the result.
            return null;
        }
        // width and height are copied into the window's layout params, so they accept pixel sizes
        // as well as LayoutParams constants such as MATCH_PARENT.
        WindowManager.LayoutParams windowParams = window.getAttributes();

        //设置对齐的方式
        window.setGravity(gravity);
        //设置宽
        windowParams.width = width;
        //设置高
        windowParams.height = height;
        //设置属性
        window.setAttributes(windowParams);
        //设置是否可以通过返回键取消
        dialog.setCancelable(cancelable);
        //点击外部区域后是否取消Dialog
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
