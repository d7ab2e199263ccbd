/*
 * A tip banner that starts hidden and floats over whichever Activity is on top. setContent stores
 * a tag, HTML text and an icon URL. showDelayed later shows the banner only if the tag it was
 * given matches the stored one and the text is not empty. Showing attaches the view to the top
 * Activity's content frame, using its class name as the view tag, so one frame holds at most one
 * banner. dismiss hides it and removes it from its parent.
 */
package com.tools.base.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.tools.base.R;
import com.obraren.tool.utils.ThreadUtils2;

/**
 * 广告相关提示控件
 */
public class AdTipView extends FrameLayout {

    private final Context context;

    /**
     * 提示文案
     */
    private TextView tipText;

    /**
     * 图标
     */
    private ImageView iconView;


    /**
     * 展示标识
     */
    private String tag;

    /**
     * 展示文本
     */
    private String htmlText;


    /**
     * 展示 icon
     */
    private String iconUrl;

    public AdTipView(@NonNull Context context) {
        this(context, null);
    }

    public AdTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kept so the context given at construction stays reachable; all other work uses the
        // inflated children.
        this.context = context;

        // The layout is inflated into this FrameLayout, and initViews must run after it so
        // findViewById can find tv_tip and iv_icon.
        inflate(context, R.layout.business_common_ad_tip, this);

        initViews();

        // Starts hidden; it becomes visible only through showIfTagMatches.
        setVisibility(GONE);
    }


    /**
     * 延迟显示
     */
    public void showDelayed(String tag) {
        // The tag is compared when the delayed task runs, 100 ms later, against the tag stored at
        // that moment. A setContent call in between therefore decides the outcome.
        ThreadUtils2.postDelayed(() -> showIfTagMatches(tag), 100L);
    }

    /**
     * 设置内容
     *
     * @param tag 展示标识，显示时需与之匹配
     */
    public void setContent(String tag, String htmlText, String iconUrl) {
        this.tag = tag;
        this.htmlText = htmlText;
        this.iconUrl = iconUrl;
    }

    /**
     * Hides and detaches together, so a later show must attach the view again through
     * attachToTopActivity.
     */
    public void dismiss() {
        setVisibility(GONE);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.tv_tip);
        iconView = (ImageView) findViewById(R.id.iv_icon);
    }

    private void showIfTagMatches(String tag) {
        // Empty text, an empty tag or a tag mismatch each hide the view and skip attaching.
        if (TextUtils.isEmpty(htmlText) || TextUtils.isEmpty(tag) || !tag.equals(this.tag)) {
            setVisibility(GONE);
            return;
        }
        tipText.setText(Html.fromHtml(htmlText));
        // The icon is shown or hidden only by whether iconUrl is empty.
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
        }
        // Attaching is posted to the content view and runs after this method, so visibility is set
        // first and the view is already visible when it is added.
        attachToTopActivity();
        setVisibility(VISIBLE);
    }


    /**
     * 添加到最顶层 Activity
     */
    public void attachToTopActivity() {
        // The content frame of the top Activity; anything not a ViewGroup cannot host the banner
        // and is skipped.
        View contentView = ActivityUtils.getTopActivity().findViewById(android.R.id.content);
        String name = getClass().getName();
        if (contentView instanceof ViewGroup) {
            // Posting runs the attach on a later turn of the UI loop, after the current layout and
            // traversal.
            contentView.post(() -> {
                attachTo(contentView, name);
            });
        }
    }

    private void attachTo(View contentView, String tag) {
        // The class name serves as the view tag, so each content frame holds at most one
        // AdTipView. An older instance is replaced, re-attaching the same instance does
        // nothing, and an instance in another frame moves here.
        AdTipView viewWithTag = contentView.findViewWithTag(tag);
        if (viewWithTag != null) {
            if (viewWithTag == this) {
                return;
            }
            ((ViewGroup) contentView).removeView(viewWithTag);
        }
        setTag(tag);
        // Shown again over another page: it leaves the frame it was in first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) contentView).addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Keeps the banner above later siblings in the frame so it draws over the page content.
        bringToFront();
    }

}
