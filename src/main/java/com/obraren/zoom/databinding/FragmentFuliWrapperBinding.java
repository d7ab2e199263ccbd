/*
 * Binds the fuli wrapper layout. Its FrameLayout root is exposed both through getRoot and as
 * container. bind adds the inner FrameLayout with id fuli_fr_container as fuliContainer, or throws
 * naming that id if it is absent.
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

public final class FragmentFuliWrapperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout fuliContainer;

    private FragmentFuliWrapperBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container, @NonNull FrameLayout fuliContainer) {
        this.rootView = rootView;
        this.container = container;
        this.fuliContainer = fuliContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuliWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFuliWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_fuli_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFuliWrapperBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        FrameLayout container = (FrameLayout) rootView;

        // container was taken from the root by the cast above, so a root that is not a FrameLayout
        // throws ClassCastException before the lookup.
        int id;
        missingId: {
            id = R.id.fuli_fr_container;
            FrameLayout fuliFrContainer = rootView.findViewById(id);
            if (fuliFrContainer == null) {
                break missingId;
            }

            // The lookup result fuliFrContainer becomes the fuliContainer field, and the root is
            // passed twice, as rootView and as container.
            return new FragmentFuliWrapperBinding((FrameLayout) rootView, container,
                    fuliFrContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
