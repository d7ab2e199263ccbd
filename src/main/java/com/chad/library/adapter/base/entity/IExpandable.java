package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * u1f83 implements this with a stored flag and child list.
 */
public interface u1e95<T> {
    /**
     * Whether the Item is expanded or collapsed
     */
    boolean isExpanded();
    void setExpanded(boolean expand);
    /**
     * Which level does the Item belong to 0 or 1 or 2 ...
     */
    int ẕ();
    /**
     * Sub item of the Item
     */
    List<T> ᾃ();
}
