/*
 * Callback contract for paging: each event carries the current page index together with the page
 * count, and the scroll events add an offset and an expanded flag.
 */
package unnamed;

public interface PageChangeListener2 {

    /**
     * 页面滚动状态
     */
    void onScrolled(int curPager, int pagerCount, float offset, boolean isExpand);

    /**
     * 当选中哪个页签的时候
     */
    void onPageSelected(int curPager, int pagerCount);

    /**
     * 页面改变
     */
    void onScrollChanged(int curPager, int pagerCount, float offset, boolean isExpand);

    /**
     * 页码改变
     */
    void onPageChanged(int curPageSize, int curPagerSize);

}
