/*
 * Binds the error layout, which exposes no child views; bind only checks the root and keeps it,
 * typed as ConstraintLayout.
 */
package com.obraren.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.zoom.R;

public final class FragmentErrorLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentErrorLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentErrorLayoutBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView even though the
        // parameter is marked @NonNull, since that annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new FragmentErrorLayoutBinding((ConstraintLayout) rootView);
    }
}
