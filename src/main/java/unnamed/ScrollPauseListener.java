/*
 * Pauses and resumes an ImageLoader as a list scrolls, then passes each scroll callback on to an
 * optional delegate. Which scroll states pause loading is fixed at construction, while the idle
 * state always resumes loading.
 */
package unnamed;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ScrollPauseListener implements AbsListView.OnScrollListener {

    private ImageLoader loader;
    private final boolean pauseOnTouchScroll;
    private final boolean pauseOnFling;
    /**
     * Null when built with the three-argument constructor; both callbacks skip it then.
     */
    private final AbsListView.OnScrollListener delegate;

    public ScrollPauseListener(ImageLoader loader, boolean pauseOnTouchScroll, boolean pauseOnFling) {
        this(loader, pauseOnTouchScroll, pauseOnFling, null);
    }

    public ScrollPauseListener(ImageLoader loader,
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
            // Resumes whatever the flags are, so loading restarts once scrolling stops.
            case SCROLL_STATE_IDLE:
                loader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouchScroll) {
                    loader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    loader.pause();
                }
                break;
        }
        // Runs after the loader is paused or resumed, and for every state, including ones no case
        // matches.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

}
