/*
 * Inflates its binding into this FrameLayout, takes the title from the layout attribute, and makes
 * the back icon finish the hosting Activity. The setters then replace that back action, show a
 * right-hand icon with its own listener, or swap the right-hand container's content.
 */
package com.obraren.tool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.obraren.tool.databinding.CommonTitleBarBinding;

/**
 * 通用标题栏：返回键（默认关闭所在页面）、标题（布局中的 android:text）、右侧按钮或自定义布局
 */
public class CommonTitleBar extends FrameLayout {

    private final CommonTitleBarBinding binding;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent is true, so the inflated views become children of this bar.
        binding = CommonTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        // Only android:text is requested, so index 0 is that attribute; with null attrs getText
        // gives null and the title stays empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.title.setText(array.getText(0));
        // The TypedArray is recycled once the text is read.
        array.recycle();
        binding.ivBack.setOnClickListener(v -> {
            // When the view's context is not itself an Activity, such as a wrapping context,
            // tapping back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // Replaces the default finish listener set in the constructor.
        binding.ivBack.setOnClickListener(listener);
    }

    public void setBarRightView(@DrawableRes int resId) {
        binding.ivRight.setImageResource(resId);
        binding.ivRight.setVisibility(VISIBLE);
    }

    public void setBarRightClickListener(View.OnClickListener listener) {
        binding.ivRight.setOnClickListener(listener);
    }

    public void setRightLayout(View view) {
        // Clears the container first, so only the latest view is shown.
        binding.llRightContent.removeAllViews();
        binding.llRightContent.addView(view);
    }
}
