/*
 * Binds the float-item layout, whose RelativeLayout root holds one required ImageView, ivZoom.
 * bind throws if that view is absent, so any binding it returns has both fields set.
 */
package com.obraren.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.zoom.R;

public final class ActivityFloatItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivZoom;

    private ActivityFloatItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivZoom) {
        this.rootView = rootView;
        this.ivZoom = ivZoom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFloatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFloatItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only for layout params, and attaching is done separately
        // by addView. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_float_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFloatItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Only one id is checked, so any exception thrown below names iv_zoom.
        missingId: {
            id = R.id.iv_zoom;
            ImageView ivZoom = rootView.findViewById(id);
            if (ivZoom == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityFloatItemBinding((RelativeLayout) rootView, ivZoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
