package unnamed;

import android.widget.AbsListView;

public class ScrollPauseListener implements AbsListView.OnScrollListener {

    private com.nostra13.universalimageloader.core.u16ef loader;
    private final boolean pauseOnTouchScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener delegate;

    public ScrollPauseListener(com.nostra13.universalimageloader.core.u16ef loader, boolean pauseOnTouchScroll, boolean pauseOnFling) {
        this(loader, pauseOnTouchScroll, pauseOnFling, null);
    }

    public ScrollPauseListener(com.nostra13.universalimageloader.core.u16ef loader,
                               boolean pauseOnTouchScroll,
                               boolean pauseOnFling,
                               AbsListView.OnScrollListener delegate) {
        this.loader = loader;
        this.pauseOnTouchScroll = pauseOnTouchScroll;
        this.pauseOnFling = pauseOnFling;
        this.delegate = delegate;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle resumes the loader; touch scroll and fling pause it when enabled
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                loader.ൺ();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouchScroll) {
                    loader.ಆ();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    loader.ಆ();
                }
                break;
        }
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

}
