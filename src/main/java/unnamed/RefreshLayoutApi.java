/*
 * Defines the operations a refresh layout controller offers. It can set, pin and size the header
 * and footer, animate the spinner, and set or reset the refresh state.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayoutApi {

    @NonNull
    SwipeableView getRefreshFooterConfig();
    @NonNull
    RefreshLayout getRefreshLayoutConfig();

    ValueAnimator animateSpinner(int spinner);

    /**
     * The setters return the interface itself, so calls can be chained.
     */
    RefreshLayoutApi setRefreshHeader(@NonNull RefreshHeaderView footer);

    RefreshLayoutApi setRefreshFooter(@NonNull RefreshHeaderView footer, int postion);

    RefreshLayoutApi setRefreshHeaderPinned(@NonNull RefreshHeaderView header, boolean pinned);

    RefreshLayoutApi setRefreshFooterPinned(@NonNull RefreshHeaderView header, boolean pinned);

    RefreshLayoutApi setFooterHeight(int height, boolean b);

    RefreshLayoutApi setState(@NonNull RefreshState state);

    RefreshLayoutApi setHeaderHeight(int height);

    RefreshLayoutApi resetState();

    RefreshLayoutApi setEnableRefresh(boolean enabled);
}
