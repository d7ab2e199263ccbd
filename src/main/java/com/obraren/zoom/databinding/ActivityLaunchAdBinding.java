/*
 * Binds the launch-ad layout, a FrameLayout root holding one StartupView found by the startupview
 * id. inflate builds the tree and hands it to bind, which either returns the binding or throws if
 * the view is missing.
 */
package com.obraren.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.zoom.R;
import com.obraren.zoom.module.launch.widgets.StartupView;

public final class ActivityLaunchAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StartupView startupView;

    private ActivityLaunchAdBinding(@NonNull FrameLayout rootView,
            @NonNull StartupView startupView) {
        this.rootView = rootView;
        this.startupView = startupView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own XML layout params are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself; addView does that instead, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_launch_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchAdBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.startupview;
            StartupView startupView = rootView.findViewById(id);
            if (startupView == null) {
                break missingId;
            }

            // The root must be a FrameLayout here, or the cast throws ClassCastException.
            return new ActivityLaunchAdBinding((FrameLayout) rootView, startupView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
