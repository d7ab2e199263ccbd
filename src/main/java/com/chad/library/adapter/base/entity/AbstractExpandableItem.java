/*
 * Stores an expanded flag and a child list for an expandable item and leaves getLevel to
 * subclasses. Changing the flag only stores it; nothing here adds, hides or reorders children when
 * it flips.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The child list stays null until set or first appended, so every accessor checks for null.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    // 是否展开
    protected boolean mExpandable = false;
    // 子项列表
    protected List<T> mSubItems;
    @Override
    public boolean isExpanded() {
        return mExpandable;
    }
    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    /**
     * 设置子项列表
     */
    public void setSubItems(List<T> data) {
        // Keeps the given list itself, so edits made here also change the caller's list.
        mSubItems = data;
    }

    /**
     * 按位置获取子项，没有时返回 null
     */
    public T getSubItem(int pos) {
        // hasSubItem first rules out a null or empty list; a pos at or past the size yields null
        // instead of an exception.
        if (hasSubItem() && pos < mSubItems.size()) {
            return mSubItems.get(pos);
        } else {
            return null;
        }
    }

    /**
     * 是否包含该子项
     */
    public boolean contains(T subItem) {
        return mSubItems != null && mSubItems.contains(subItem);
    }
    /**
     * 从子组里面中删除节点
     * @param subItem 子 item
     * @return 是否移除成功
     */
    public boolean removeSubItem(T subItem) {
        // When T is Integer, a plain int argument picks removeSubItem(int position) instead, so
        // removing by element needs a boxed value.
        return mSubItems != null && mSubItems.remove(subItem);
    }

    /**
     * 是否有子项
     */
    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() != 0;
    }

    /**
     * 追加子项
     */
    public void addSubItem(T item) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(item);
    }

    /**
     * 按位置删除子项
     */
    public boolean removeSubItem(int position) {
        if (mSubItems != null
                && position >= 0
                && position < mSubItems.size()) {
            // Removes by index because position is an int; the removed element is discarded.
            mSubItems.remove(position);
            return true;
        }
        return false;
    }

    /**
     * 在指定位置插入子项，位置无效时追加到末尾
     */
    public void addSubItem(int position, T item) {
        // An index equal to size takes the append branch, which ends in the same place.
        if (mSubItems != null
                && position >= 0
                && position < mSubItems.size()) {
            // Inserts before the current element: with [a, b], position 1 gives [a, x, b], while
            // position 5 or -1 falls through to append and gives [a, b, x].
            mSubItems.add(position, item);
        } else {
            addSubItem(item);
        }
    }

    @Override
    public List<T> getSubItems() {
        // Returns the stored list or null, not a copy.
        return mSubItems;
    }

    /**
     * 子项的位置，找不到时为 -1
     */
    public int getSubItemPosition(T item) {
        // indexOf compares with equals and returns the first match.
        return mSubItems != null ? mSubItems.indexOf(item)  :-1 ;
    }
}
