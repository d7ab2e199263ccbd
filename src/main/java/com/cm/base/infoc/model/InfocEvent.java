package com.cm.base.infoc.model;

import android.content.ContentValues;

/**
 * 上报的事件
 */
public final class InfocEvent {
    // Content values of the event.
    public ContentValues values;
    // Event id.
    public String eventId;
    // 事件类型，页面停留事件为 7
    public int code;
}
