/*
 * A subclass of the platform ProgressDialog that adds nothing beyond a context-only constructor.
 */
package com.obraren.sceneadsdk.widget;

import android.content.Context;

/**
 * 加载中弹窗
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
