/*
 * Helpers for touch handling in a view tree: hit-testing a point against a child, asking a view
 * whether it can scroll up or down, and walking down the tree under a touch point. isTouchAllowed
 * and findScrollTarget both descend into the topmost child containing the point. Before recursing
 * they shift the shared PointF into that child's coordinates, and afterwards they shift it back,
 * so callers get their point unchanged. A child tagged "fixed" under the point ends either walk
 * with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * 滑动查找目标及点击测试工具类
 *
 */
public class ScrollTargetUtils {

    /**
     * 判断坐标是否在子视图内，并修正坐标
     *
     * @param parent 父容器（参照坐标系，修正坐标的基本参数）
     * @param child 子视图
     * @param x 父容器坐标系x坐标值
     * @param y 父容器坐标系y坐标值
     * @param adjustment 坐标修正偏移量
     * @return 是否在子视图内
     */
    public static boolean isPointInChildView(@NonNull View parent, @NonNull View child,
                                             float x, float y, PointF adjustment) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        // The coordinates go into an array so that x and y stay untouched for computing the
        // adjustment below.
        float[] point = new float[] { x, y };
        // 修正坐标值
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();

        boolean pointInChildView = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth() && point[1] < child.getHeight();

        // The adjustment is written only on a hit, so on a miss it keeps whatever was last stored
        // in it.
        if (pointInChildView && adjustment != null) {
            adjustment.set(point[0] - x, point[1] - y);
        }

        return pointInChildView;
    }

    /**
     * 判断某个视图是否可以继续向上(顶部方向)滚动
     *
     * @param view 视图
     * @return 是否可以继续向上滚动
     */
    public static boolean canScrollUp(@NonNull View view) {
        // canScrollVertically is missing before Ice Cream Sandwich, so lists check their first row
        // and other views check their scroll offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView listView = (AbsListView) view;
                // A list can scroll up when it is past its first item or its first visible child
                // sits above the top padding; an empty list cannot.
                return viewGroup.getChildCount() > 0 &&
                        (listView.getFirstVisiblePosition() > 0 || viewGroup.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // A negative direction asks about scrolling toward the top.
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断某个视图是否可以继续向下(底部方向)滚动
     *
     * @param view 视图
     * @return 是否可以继续向下滚动
     */
    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView listView = (AbsListView) view;
                int childCount = viewGroup.getChildCount();
                return childCount > 0 &&
                        (listView.getLastVisiblePosition() < childCount - 1 || viewGroup.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // A positive direction asks about scrolling toward the bottom.
            return view.canScrollVertically(1);
        }
    }

    /**
     * 测试父视图能否接受触摸事件
     *
     * @param view 父级视图
     * @param pt 触点坐标（父级视图测量坐标系/修正过的坐标，递归分发中们需修正坐标）
     * @return 是否可以接受触摸
     */
    public static boolean isTouchAllowed(@NonNull  View view, PointF pt) {
        // 已滚动：无可点击内容
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Only a ViewGroup with a point is searched. A leaf view, or a null point, that got past
        // the scroll check allows the touch.
        if (view instanceof ViewGroup && pt != null) {
            // 遍历查找可滚动区域
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF offset = new PointF();
            // Stays true when no child contains the point, so a touch on empty space in the group
            // is allowed.
            boolean result = true;
            // Counting down from childCount visits the last, topmost drawn child first.
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInChildView(viewGroup, child, pt.x, pt.y, offset)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }

                    // Shifts the point into the child's coordinates for the recursive call, then
                    // undoes it, so the caller's PointF is left as it was.
                    pt.offset(offset.x, offset.y);

                    result = isTouchAllowed(child, pt);

                    pt.offset(-offset.x, -offset.y);
                    // Only the topmost hit child decides; the children below it are not consulted.
                    break;
                }
            }
            return result;
        }
        // 无滚动：可点击
        return true;
    }

    /**
     * 查找某个坐标下的滚动目标
     *
     * @param rootView 根布局
     * @param pt 触点坐标（父级视图测量坐标系/修正过的坐标，递归分发中们需修正坐标）
     * @param onlyScrollUp 是否仅使用向上滑动规则
     * @return 是否查找到滚动目标
     */
    public static boolean findScrollTarget(@NonNull View rootView, PointF pt, boolean onlyScrollUp) {
        // A visible root that can still scroll down is not a target, and the walk ends with false
        // without looking at its children.
        if (canScrollDown(rootView) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Descends only when ViewStateUtils.isViewScrollable reports false for the root.
        // Otherwise, or when no child is hit, the final up-scroll rule judges the root itself.
        if (rootView instanceof ViewGroup && pt != null && !ViewStateUtils.isViewScrollable(rootView)) {
            // 遍历查找可滚动区域
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            PointF offset = new PointF();
            // The topmost drawn child, the last one, is looked at first.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);

                if (isPointInChildView(viewGroup, child, pt.x, pt.y, offset)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }

                    pt.offset(offset.x, offset.y);

                    // The hit child's answer is returned as is, and the siblings drawn beneath it
                    // are never checked.
                    boolean result = findScrollTarget(child, pt, onlyScrollUp);

                    pt.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }
        // 未命中子视图时按向上滑动规则判断
        return onlyScrollUp || canScrollUp(rootView);
    }

}
