package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The child list stays null until set or first appended, so every accessor checks for null.
 */
public abstract class u1f83<T> implements u1e95<T> {
    // 是否展开
    protected boolean ᾃ = false;
    // 子项列表
    protected List<T> ẕ;
    @Override
    public boolean isExpanded() {
        return ᾃ;
    }
    @Override
    public void setExpanded(boolean expanded) {
        ᾃ = expanded;
    }

    /**
     * 设置子项列表
     */
    public void ݳ(List<T> data) {
        // Keeps the given list itself, so edits made here also change the caller's list.
        ẕ = data;
    }

    /**
     * 按位置获取子项，没有时返回 null
     */
    public T ߖ(int pos) {
        if (ᒡ() && pos < ẕ.size()) {
            return ẕ.get(pos);
        } else {
            return null;
        }
    }

    /**
     * 是否包含该子项
     */
    public boolean ऊ(T subItem) {
        return ẕ != null && ẕ.contains(subItem);
    }
    /**
     * 从子组里面中删除节点
     * @param subItem 子 item
     * @return 是否移除成功
     */
    public boolean ཋ(T subItem) {
        return ẕ != null && ẕ.remove(subItem);
    }

    /**
     * 是否有子项
     */
    public boolean ᒡ() {
        return ẕ != null && ẕ.size() != 0;
    }

    /**
     * 追加子项
     */
    public void ᛯ(T item) {
        if (ẕ == null) {
            ẕ = new ArrayList<>();
        }
        ẕ.add(item);
    }

    /**
     * 按位置删除子项
     */
    public boolean ᢇ(int position) {
        if (ẕ != null
                && position >= 0
                && position < ẕ.size()) {
            ẕ.remove(position);
            return true;
        }
        return false;
    }

    /**
     * 在指定位置插入子项，位置无效时追加到末尾
     */
    public void Ẅ(int position, T item) {
        // An index equal to size takes the append branch, which ends in the same place.
        if (ẕ != null
                && position >= 0
                && position < ẕ.size()) {
            ẕ.add(position, item);
        } else {
            ᛯ(item);
        }
    }

    @Override
    public List<T> ᾃ() {
        // Returns the stored list or null, not a copy.
        return ẕ;
    }

    /**
     * 子项的位置，找不到时为 -1
     */
    public int Ⱀ(T item) {
        return ẕ != null ? ẕ.indexOf(item)  :-1 ;
    }
}
