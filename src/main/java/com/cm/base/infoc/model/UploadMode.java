/*
 * A three-value enum with no behaviour; OPEN, CLOSED and SAVE_ONLY have ordinals 0, 1 and 2.
 */
package com.cm.base.infoc.model;

/**
 * 上报模式：上报，关闭（丢弃），只缓存不上报
 */
public enum UploadMode {
    OPEN, CLOSED, SAVE_ONLY
}
