/*
 * Combines the refresh event and state listener interfaces. It adds callbacks for when the header
 * and the content or footer become ready, scroll, are released, and change state.
 */
package unnamed;

public interface RefreshCallbacks extends RefreshEventListener, RefreshStateListener {

    void onHeaderReady(RefreshHeader footer, boolean footerView);

    void onContentReady(RefreshFooter footer, boolean footerView);

    void onContentScrolled(RefreshFooter refreshContent, boolean footerView, float sumOffset, int p1, int p2, int refreshFooterView);

    void onHeaderScrolled(RefreshHeader header, boolean footerView, float sumOffset, int p1, int p2, int headerView);

    void onContentReleased(RefreshFooter refreshContent, int p1, int p2);

    void onHeaderReleased(RefreshHeader header, int p1, int p2);

    void onContentStateChanged(RefreshFooter refreshContent, int newState, int oldState);

    void onHeaderStateChanged(RefreshHeader header, int newState, int oldState);
}
