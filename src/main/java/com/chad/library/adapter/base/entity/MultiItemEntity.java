/*
 * Declares one method through which an item reports its integer item type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /**
     * 条目类型
     */
    int getItemType();
}
