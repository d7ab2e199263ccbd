/*
 * Wires a refresh layout to the collapse state of its app bars. When the content view is a
 * CoordinatorLayout, translation on the refresh layout's config is turned off, and each
 * AppBarLayout among its direct children reports every offset change to the callback as a
 * top/bottom pair.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 为 CoordinatorLayout 中的 AppBarLayout 注册偏移监听
 *
 */

public class AppBarOffsetBinder {

    /**
     * Looks only at direct children, walking from the last to the first. Every AppBarLayout found
     * gets its own listener, and each call adds new listeners without removing earlier ones.
     */
    private static void attachOffsetListeners(ViewGroup parent, final AppBarOffsetCallback callback) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View curView = parent.getChildAt(i);
            if (!(curView instanceof AppBarLayout)) {
                continue;
            }
            AppBarLayout appBarLayout = (AppBarLayout) curView;
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int totalScroll = appBarLayout.getTotalScrollRange();
                    // With a scroll range of 300: offset 0 gives top=true, bottom=false; offset
                    // -300 gives top=false, bottom=true; offset -150 gives both false. With a
                    // range of 0 and offset 0, both are true.
                    boolean isTop = verticalOffset >= 0;
                    boolean isBottom = (totalScroll + verticalOffset) <= 0;
                    callback.onOffsetState(isTop, isBottom);
                }
            });
        }
    }

    public static void bindAppBar(View contentView, RefreshLayoutApi refreshLayoutApi, AppBarOffsetCallback callback) {
        try {
            // Any other view type is left alone: translation stays on and no listener is added.
            if (contentView instanceof CoordinatorLayout) {
                // Runs before the listeners are attached, so a Throwable thrown here skips the
                // attaching, and the catch below swallows it silently.
                refreshLayoutApi
                        .getRefreshLayoutConfig()
                        .setTranslationEnabled(false);
                attachOffsetListeners((ViewGroup) contentView, callback);
            }
        } catch (Throwable ignored) {

        }
    }
}
