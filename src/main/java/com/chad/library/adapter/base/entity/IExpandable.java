/*
 * Contract for an item with an expanded state, a level number and a child list; implementers
 * decide what each level means.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * AbstractExpandableItem implements this with a stored flag and child list.
 */
public interface IExpandable<T> {
    /**
     * Whether the Item is expanded or collapsed
     */
    boolean isExpanded();
    void setExpanded(boolean expand);
    /**
     * Which level does the Item belong to 0 or 1 or 2 ...
     */
    int getLevel();
    /**
     * Sub item of the Item
     */
    List<T> getSubItems();
}
