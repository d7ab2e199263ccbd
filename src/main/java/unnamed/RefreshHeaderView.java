package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新头
 */

public interface RefreshHeaderView extends RefreshStateListener {

    /**
     * 获取返回头视图
     * Get back head view
     */
    @NonNull
    View getView();

    /**
     * 获取  刷新/加载尺寸定义
     * Get refresh/load size definition
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     * Set theme color
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);


    /**
     * 开始下拉
     * start pull down
     * @param refreshLayout RefreshLayout
     * @param height 显示高度
     *               Show height
     * @param maxDragHeight 最大显示高度
     *                      Maximum display height
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStartAnimating(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 下拉中
     * In the downward
     * @param percent 下拉的百分比
     * @param offset  下拉的高度 Pull-down height
     * @param headerHeight Header标准高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHeaderPulling(float percent, int offset, int headerHeight);

    /**
     * 松开中
     * middle of loose
     * @param isDragging 是否正在持续拖拽
     * @param percent 下拉的百分比
     * @param offset 下拉的高度
     * @param headerHeight Header标准高度
     * @param extendHeight 扩展高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHeaderReleased(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 开始刷新
     * start refreshing
     * @param refreshLayout RefreshLayout
     * @param headerHeight Header标准高度
     * @param extendHeight 扩展高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHeaderStartRefresh(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    /**
     * 动画结束
     * animation end
     * @param refreshLayout RefreshLayout
     * @param success 数据是否成功刷新或加载
     *        Whether the data is successfully refreshed or loaded
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    int onFinishDelay(@NonNull RefreshLayout refreshLayout, boolean success);


    /**
     * 是否支持水平拖动
     * Support horizontal drag
     */
    boolean supportsHorizontalDrag();




    /**
     * 下拉中，准备释放
     * It is ready to release
     * @param refreshLayout RefreshLayout
     * @param offset 滚动的偏移量 Offset of roll
     * @param headerHeight Header标准高度 Header Standard height
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHeaderMoving(@NonNull RefreshLayoutApi refreshLayout, int offset, int headerHeight);

}
