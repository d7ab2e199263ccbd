/*
 * One main-screen tab: an id, type, position, title, link, two icon addresses and a red-dot flag.
 * This class has no setters or constructor for the fields; clearRedPoint is the only method that
 * changes state.
 */
package com.tools.base.bean;

/**
 * 主页 tab 数据
 */
public class MainTabBean {
    private int id;
    private int type;
    private int index;
    private String title;
    private String url;
    private String iconSelected;
    private String iconUnSelect;
    private boolean showRedPoint;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public String getIconUnSelect() {
        return iconUnSelect;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void clearRedPoint() {
        // Only turns the red dot off; nothing in this class turns it back on.
        showRedPoint = false;
    }
}
