package com.chad.library.adapter.base.entity;

/**
 * Single-method interface; each implementer returns one int per item.
 */
public interface u1e84 {
    /**
     * 条目类型
     */
    int ᾃ();
}
