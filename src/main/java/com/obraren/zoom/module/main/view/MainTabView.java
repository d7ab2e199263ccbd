/*
 * Dresses an existing TabLayout's tabs with a custom view per MainTabBean, showing a Glide-loaded
 * icon and a colored title. setTabs needs the tabs to exist already, since it only decorates what
 * getTabAt returns. It paints the first tab as selected and adds a listener that, on each
 * selection, repaints every tab as unselected and then the chosen one as selected. currentTabId
 * follows the selected tab's id and feeds getCurrentTabPosition. A static flag can block all touch
 * input to every instance.
 */
package com.obraren.zoom.module.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.bean.MainTabBean;
import com.obraren.zoom.module.main.adapter.MainSectionsPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页TabView
 */
public class MainTabView extends TabLayout {
    /** 当前tab的id */
    private int currentTabId;
    /** 正常颜色 */
    private int normalColor;
    /** 选中颜色 */
    private int selectedColor;

    /** 所有tab */
    private List<MainTabBean> tabBeans;

    /**
     * Only set through setFragmentAdapter and cleared on detach; nothing else in this class reads
     * it.
     */
    private MainSectionsPagerAdapter fragmentAdapter;

    public MainTabView(Context context) {
        super(context);
        // Colors come from resources at construction; setmTabColorSelected can later replace the
        // selected color, but only tabs painted after that call use it.
        loadColors(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadColors(context);
    }

    /** 是否停止tab的点击事件 */
    private static boolean tabClickStopped;


    /**
     * 停止tab点击事件
     * @param isStop true 停止点击
     */
    public static void setStopTabClick(boolean isStop) {
        // The flag is static, so one call affects every MainTabView in the process until it is
        // reset.
        tabClickStopped = isStop;
    }

    /**
     * 加载tab图标
     *
     * @param context
     * @param iconView
     * @param iconUrl  tab的图标
     * @param tabId    tab的id
     */
    private void loadTabIcon(Context context, ImageView iconView, String iconUrl, int tabId) {
        // A null or empty URL leaves the view's current image in place, so a tab with no selected
        // icon keeps its unselected one after selection.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        // Any exception from Glide is swallowed, leaving the icon as it was.
        try {
            // The extension check ignores case: both "a.gif" and "A.GIF" are decoded as animated
            // GIFs.
            if (iconUrl.toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(iconUrl)
                        .into(iconView);
            } else {
                Glide.with(context)
                        .load(iconUrl)
                        .into(iconView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 绑定tab view
     *
     * @param index   tab索引
     * @param tabBean
     * @param tabView 自定义的tab view
     */
    private void bindTabView(int index, MainTabBean tabBean, View tabView) {
        ImageView icon = tabView.findViewById(com.obraren.zoom.R.id.tab_icon);
        TextView title = tabView.findViewById(com.obraren.zoom.R.id.tab_name);

        // A missing bean or a layout without both views leaves this tab unbound, with no title or
        // icon.
        if (tabBean == null || icon == null || title == null) {
            return;
        }

        Context context = getContext();

        int tabId = tabBean.getId();

        // Index 0 is painted as the initial selection: it sets the activity title and currentTabId
        // without any selection event.
        if (index == 0) {
            if (context instanceof Activity) {
                ((Activity) context).setTitle(tabBean.getTitle());
            }

            currentTabId = tabBean.getId();
            // 加载选中状态时的图标
            loadTabIcon(context, icon, tabBean.getIconSelected(), tabId);
            title.setTextColor(selectedColor);
        }

        if (index != 0) {
            // 未选中状态的图标
            loadTabIcon(context, icon, tabBean.getIconUnSelect(), tabId);
            title.setTextColor(normalColor);
        }

        // The title text is set for every bound tab, whatever its selection state.
        title.setText(tabBean.getTitle());
    }

    /**
     * 把所有tab刷新为未选中状态
     */
    private void refreshUnselectedTabs() {
        // Every tab is repainted, including the one being selected; updateSelectedTab must run
        // after this or the selected tab would be left unselected.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }

            View tabView = tab.getCustomView();
            if (tabView == null) {
                continue;
            }

            MainTabBean tabBean = (MainTabBean) tab.getTag();
            ImageView icon = tabView.findViewById(com.obraren.zoom.R.id.tab_icon);
            if (tabBean == null || icon == null) {
                continue;
            }

            int tabId = tabBean.getId();

            // Forces the icon visible in case the layout or earlier code hid it.
            icon.setVisibility(View.VISIBLE);

            // 加载未选中状态的图标
            loadTabIcon(icon.getContext(), icon, tabBean.getIconUnSelect(), tabId);

            // 设置未选中状态的文本颜色
            TextView titleView = tabView.findViewById(com.obraren.zoom.R.id.tab_name);
            titleView.setTextColor(normalColor);
        }
    }

    /**
     * 加载颜色
     */
    private void loadColors(Context context) {
        normalColor = getResources().getColor(com.obraren.zoom.R.color.main_tab_color_normal);
        selectedColor = getResources().getColor(com.obraren.zoom.R.color.main_tab_color_selected);
    }

    /**
     * 更新选中的tab
     *
     * @param tab 选中的tab
     */
    private void updateSelectedTab(Tab tab) {
        // Null tabs or tabs without a bean tag are ignored, leaving currentTabId unchanged.
        if (tab == null) {
            return;
        }

        MainTabBean tabBean = (MainTabBean) tab.getTag();
        if (tabBean == null) {
            return;
        }

        // The window title follows the selected tab only when the view sits directly in an
        // Activity context.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(tabBean.getTitle());
        }

        // currentTabId is updated before the view checks, so getCurrentTabPosition stays correct
        // even for a tab without a custom view.
        currentTabId = tabBean.getId();
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }

        ImageView icon = tabView.findViewById(com.obraren.zoom.R.id.tab_icon);
        if (icon == null) {
            return;
        }

        int tabId = tabBean.getId();

        // 加载选中状态的图标
        loadTabIcon(icon.getContext(), icon, tabBean.getIconSelected(), tabId);

        // 设置选中状态的文本颜色
        TextView titleView = tabView.findViewById(com.obraren.zoom.R.id.tab_name);
        titleView.setTextColor(selectedColor);

        // Selecting a tab clears its red-point marker on the bean.
        if (tabBean.isShowRedPoint()) {
            tabBean.clearRedPoint();
        }
    }

    /**
     * 获取当前tab的position
     */
    public int getCurrentTabPosition() {
        // Needs tabBeans set by setTabs and not yet cleared by detach. The first matching id wins;
        // with ids [3, 7, 9] and currentTabId 7 it returns 1, and it returns 0 when no id matches.
        for (int i = 0; i < tabBeans.size(); i++) {
            if (tabBeans.get(i).getId() == currentTabId) {
                return i;
            }
        }

        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, getTabBean returns null for every position and getCurrentTabPosition can
        // no longer read the list.
        fragmentAdapter = null;
        tabBeans = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting returns true, so child tab views never receive the gesture.
        if (tabClickStopped) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event without calling super stops the TabLayout from scrolling or changing
        // selection.
        if (tabClickStopped) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置fragment adapter
     *
     * @param adapter
     */
    public void setFragmentAdapter(MainSectionsPagerAdapter adapter) {
        this.fragmentAdapter = adapter;
    }

    /**
     * 设置选中的颜色
     *
     * @param color
     */
    public void setmTabColorSelected(int color) {
        this.selectedColor = color;
    }

    /**
     * 设置tab
     *
     * @param tabs 所有tab
     */
    public void setTabs(final List<MainTabBean> tabs) {
        // Kept by reference, so later changes to the caller's list show up in getTabBean and
        // getCurrentTabPosition.
        tabBeans = tabs;

        // Beans beyond getTabCount are skipped, because getTabAt returns null for those indexes.
        for (int i = 0; i < tabs.size(); i++) {
            MainTabBean tab = tabs.get(i);

            Tab currentTab = this.getTabAt(i);
            if (currentTab == null) {
                continue;
            }

            currentTab.setTag(tab);
            // Inflates the tab layout, replacing any custom view from an earlier call.
            currentTab.setCustomView(com.obraren.zoom.R.layout.view_main_tab);

            View customView = currentTab.getCustomView();
            if (customView == null) {
                continue;
            }

            //绑定数据
            bindTabView(i, tab, customView);
        }

        // Each call to setTabs adds another listener, so after two calls every selection runs the
        // repaint and tracking twice.
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                refreshUnselectedTabs();
                updateSelectedTab(tab);

                MainTabBean tabBean = (MainTabBean) tab.getTag();

                if (tabBean == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                } else {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * 获取指定位置的tab数据，越界时返回null
     *
     * @param position
     */
    public MainTabBean getTabBean(int position) {
        // Negative positions, positions past the end and a null list all return null instead of
        // throwing.
        if (tabBeans == null || position <= -1 || position >= tabBeans.size()) {
            return null;
        }

        return tabBeans.get(position);
    }

    /**
     * 预加载图标
     */
    public void preloadIcons(List<MainTabBean> tabBeansInMain) {
        if (tabBeansInMain == null || tabBeansInMain.size() == 0) {
            return;
        }

        // The application context keeps these downloads from being tied to this view's or the
        // activity's lifetime.
        Context context = getContext().getApplicationContext();
        for (MainTabBean tabBean : tabBeansInMain) {
            if (tabBean == null) {
                continue;
            }

            // downloadOnly with DATA stores the fetched source bytes in Glide's disk cache without
            // decoding them into any view.
            Glide.with(context)
                    .downloadOnly()
                    .load(tabBean.getIconUnSelect())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit();

            Glide.with(context)
                    .downloadOnly()
                    .load(tabBean.getIconSelected())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit();
        }
    }
}
