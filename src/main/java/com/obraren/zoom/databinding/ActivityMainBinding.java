/*
 * Binds the main screen layout. The ConstraintLayout root doubles as container, and bind looks up
 * the error view, divider line, loading view, tab view and view pager in that order. It throws on
 * the first one that is missing. The ids come from several R classes, not only this package's, so
 * each must match the id actually used in activity_main.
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
import com.obraren.zoom.module.main.view.MainTabView;
import com.obraren.zoom.module.main.view.NoSlideViewPager;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View errorView;

    @NonNull
    public final View line;

    @NonNull
    public final View loadingView;

    @NonNull
    public final MainTabView tabView;

    @NonNull
    public final NoSlideViewPager viewPager;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull View errorView, @NonNull View line,
            @NonNull View loadingView, @NonNull MainTabView tabView,
            @NonNull NoSlideViewPager viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.errorView = errorView;
        this.line = line;
        this.loadingView = loadingView;
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // container is the root itself, cast before any lookup. A root of another type therefore
        // fails with ClassCastException before any id is checked.
        int id;
        missingId: {
            // findViewById matches only the integer value, so each constant here must equal the id
            // given to that view in the inflated layout, whichever R class it is read from.
            id = com.xmbranch.magnify.R.id.error_view;
            View errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // loadingView and errorView are kept as plain View, so callers need a cast for
            // anything more specific.
            id = com.x.s.ig.R.id.loading_view;
            View loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = com.xmbranch.magnify.R.id.tab_view;
            MainTabView tabView = rootView.findViewById(id);
            if (tabView == null) {
                break missingId;
            }

            id = com.xmbranch.magnify.R.id.view_pager;
            NoSlideViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // container and the root argument are the same view, so getRoot and the container
            // field return one object.
            return new ActivityMainBinding((ConstraintLayout) rootView, container, errorView, line,
                    loadingView, tabView, viewPager);
        }
        // id still holds the last id tried, which is the first one that failed. For example, a
        // missing tab view makes the message name tab_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
