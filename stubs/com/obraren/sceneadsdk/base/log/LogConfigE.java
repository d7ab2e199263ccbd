package com.obraren.sceneadsdk.base.log;

/**
 * Stand-in for the ad SDK's log tags (the ad SDK is not served): each tag, what it logs, and the
 * value that the log management knows it by.
 */
public enum LogConfigE {
    USER_TAG("用户标识"),
    AD_LOAD("广告加载"),
    HIGH_ECPM("高价广告"),
    AD_SOURCE("广告源"),
    NET_REQUEST("网络请求"),
    AD_STATIST_LOG("广告统计"),
    AD_STAT_UPLOAD_TAG("统计上报"),
    RECORD_AD_SHOW_COUNT("广告展示次数"),
    INNER_SENSORS_DATA("内部埋点数据"),
    WIND_CONTROL("风控"),
    PUSH("推送"),
    BEHAVIOR("行为"),
    PLUGIN("插件"),
    AD_LOADER_INTERCEPT("广告加载拦截");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return name();
    }
}
