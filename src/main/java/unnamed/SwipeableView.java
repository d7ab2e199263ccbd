/*
 * Contract for a view taking part in a swipeable refresh layout. It exposes its own view and its
 * content view, receives scroll and touch events, reports expanded and animating state, and
 * supplies an animator listener starting from a given y.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeableView {

	@NonNull
	public View getView();

	void onScrollChanged(int l, int t, int oldt);

	void handleTouch(MotionEvent ev);

	void onViewSwapped(RefreshLayoutApi refreshLayoutApi, View currentView, View matchView);

	boolean isExpanded();

	boolean isAnimating();

	@NonNull
	View getContentView();

	void setInteractive(boolean value);

	void setViewState(ViewFilter viewFilter);

	ValueAnimator.AnimatorUpdateListener createUpdateListener(int initialY);
}
