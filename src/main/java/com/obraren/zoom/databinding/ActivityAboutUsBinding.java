/*
 * Binds the about-us layout to typed fields. inflate builds the view tree, and bind looks up the
 * icon, the bottom bar, the title bar and five text views by id. A binding is returned only when
 * all of them are found. Callers then reach views through the public fields and the
 * ConstraintLayout root through getRoot.
 */
package com.obraren.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.zoom.R;

public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final CommonTitleBar titleBar;

    @NonNull
    public final TextView activityInfoTitle;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvProtocol;

    private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAppIcon,
            @NonNull LinearLayout llBottom, @NonNull CommonTitleBar titleBar,
            @NonNull TextView activityInfoTitle, @NonNull TextView appName,
            @NonNull TextView appVersion, @NonNull TextView tvPrivacy, @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.llBottom = llBottom;
        this.titleBar = titleBar;
        this.activityInfoTitle = activityInfoTitle;
        this.appName = appName;
        this.appVersion = appVersion;
        this.tvPrivacy = tvPrivacy;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach off and, if asked, adds the root by hand; parent is still
        // passed so its layout params apply. When attachToParent is true, parent must not be null,
        // or the addView call throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so when the labelled block is left early it still holds
        // the first id that was not found. That id is turned into its resource name for the
        // message. For example, if tv_app_name is absent, the first four checks pass and the
        // exception names tv_app_name.
        missingId: {
            id = R.id.iv_app_icon;
            ImageView ivAppIcon = rootView.findViewById(id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommonTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_activity_info_title;
            TextView activityInfoTitle = rootView.findViewById(id);
            if (activityInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView appName = rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView appVersion = rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = rootView.findViewById(id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityAboutUsBinding((ConstraintLayout) rootView, ivAppIcon, llBottom,
                    titleBar, activityInfoTitle, appName, appVersion, tvPrivacy, tvProtocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
