/*
 * Gives an empty body to every RefreshCallbacks method it declares: header and content readiness,
 * scrolling, release, state changes, refresh and load-more. An instance can be passed wherever
 * such a listener is required and nothing should happen. A subclass overrides only the callbacks
 * it needs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * No fields and no side effects, so one instance can serve any number of layouts.
 */
public class EmptyRefreshListener implements RefreshCallbacks {
    @Override
    public void onHeaderReady(RefreshHeader header, boolean fromUser) {

    }

    @Override
    public void onContentReady(RefreshFooter footer, boolean fromUser) {

    }

    @Override
    public void onContentScrolled(RefreshFooter footer, boolean fromUser, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderScrolled(RefreshHeader header, boolean fromUser, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onContentReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onContentStateChanged(RefreshFooter footer, int oldState, int newState) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderStateChanged(RefreshHeader header, int oldState, int newState) {

    }
}
