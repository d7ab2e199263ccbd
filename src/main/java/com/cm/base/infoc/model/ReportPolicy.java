/*
 * A two-value enum with no fields or methods; declaration order fixes each ordinal.
 */
package com.cm.base.infoc.model;

/**
 * 上报网络策略：任意网络，或只在 Wi-Fi 下
 */
public enum ReportPolicy {
    All, ONLY_WIFI
}
