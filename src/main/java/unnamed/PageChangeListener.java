package unnamed;

public interface PageChangeListener {
    /**
     * 当页面划动时调用此回调
     * <p/>
     * position; 当选的索引
     * <p/>
     * positionOffset; 右偏移量[0...1]
     * <p/>
     * positionOffsetPixels; 右偏移量的像素值
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 当页面划动停止后调用此回调
     * <p/>
     * position; 当前选中页的索引
     */
    void onPageSelected(int position);

    /**
     * 页面滚动状态变化时调用此回调
     * <p/>
     * state; 状态标识
     */
    void onPageScrollStateChanged(int state);

    /**
     * 当页面显示到自己时的回调
     */
    void onShow();

    /**
     * 当页面不是自己显示是的回调
     */
    void onHide();

    /**
     * 刷新接口，当页面代码加载刷新时候调用
     */
    void onRefresh();
}
