/*
 * Touch listener for a view added through WindowManager. It moves the window with the finger once
 * the movement passes the touch slop. It changes the shared LayoutParams in place and applies them
 * with updateViewLayout. Whenever it does not consume an event it returns false, so the view's own
 * click handling still runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 拖动悬浮窗：手指移动超过触摸阈值后窗口跟随手指；没有拖动时事件交给 View，点击照常触发
 */
public class DragTouchListener implements View.OnTouchListener {

    private final WindowManager.LayoutParams params;
    private final WindowManager windowManager;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragTouchListener(WindowManager.LayoutParams params, WindowManager windowManager) {
        this.params = params;
        this.windowManager = windowManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would make view-relative coordinates jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // The slop test uses the straight-line distance from the down point. With a slop
                // of 24 px, a move of dx 20 and dy 15 (distance 25) starts dragging.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The last point is reset only once dragging has started, so the first step
                    // also includes the movement made inside the slop.
                    params.x += (int) dx;
                    params.y += (int) dy;
                    windowManager.updateViewLayout(view, params);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Consuming the move keeps the view from treating the drag as a press.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 拖动结束不算点击
                return dragging;
            default:
                break;
        }
        return false;
    }
}
