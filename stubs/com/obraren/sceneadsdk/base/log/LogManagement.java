package com.obraren.sceneadsdk.base.log;

import com.obraren.sceneadsdk.debug.ADLogPageDebug;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK's log management (the ad SDK is not served): which log tags are on,
 * first those that the debug page has stored.
 */
public final class LogManagement {
    private static LogManagement instance;

    private final Set<String> enabled = new HashSet<>();

    public static synchronized LogManagement getInstance() {
        if (instance == null) {
            instance = new LogManagement();
            instance.initEnableLog(ADLogPageDebug.getEnabledLogConfigs());
        }
        return instance;
    }

    public void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        for (LogConfigE config : configs) {
            enabled.add(config.getValue());
        }
    }

    public boolean isDisEnable(String value) {
        return !enabled.contains(value);
    }
}
