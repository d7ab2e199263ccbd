/*
 * Builds a debug panel of log-category switches and keeps the enabled categories as enum names in
 * a string set in shared preferences. getEnabledLogConfigs reads that set, seeding three default
 * categories on first read, and maps it to LogConfigE values. Each switch shows its state from
 * LogManagement; toggling it rewrites the stored set and then passes the re-read configs back to
 * LogManagement. showDebugPanel registers one switch per listed category with DebugToolsManager
 * and shows the panel.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.debugtools.DebugToolsManager;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;
import com.obraren.zoom.SecureStrings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志
 */
public class ADLogPageDebug {
    /**
     * Preferences file name for the enabled-tag set, produced by SecureStrings.decrypt when the
     * class loads.
     */
    private final static String prefsFileName
            = SecureStrings.decrypt("");
    /**
     * Key under which the enabled-tag set is stored in that file.
     */
    private final static String enabledTagsKey
            = SecureStrings.decrypt("");

    /**
     * The activity argument is not kept, so instances hold no state.
     */
    public ADLogPageDebug(Activity activity) {
    }

    /**
     * 获取启动的logtag
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        Set<String> enableTags = SPUtils.getInstance(prefsFileName).getStringSet(enabledTagsKey, null);
        // A null set means the key was never written; USER_TAG, AD_LOAD and AD_SOURCE are seeded
        // and committed synchronously so later reads find them.
        if (enableTags == null) {
            // 默认开启的日志
            enableTags = new HashSet<>();
            enableTags.add(LogConfigE.USER_TAG.name());
            enableTags.add(LogConfigE.AD_LOAD.name());
            enableTags.add(LogConfigE.AD_SOURCE.name());

            SPUtils.getInstance(prefsFileName).put(enabledTagsKey, enableTags, true);
        }

        List<LogConfigE> list = new ArrayList<>();

        // Iteration follows the HashSet, so the result is in no fixed enum order.
        for (String enableTag : enableTags) {
            LogConfigE e = null;
            // A stored name with no matching constant makes valueOf throw and is skipped; for
            // example, {"AD_LOAD","OLD"} yields a single AD_LOAD entry.
            try {
                e = LogConfigE.valueOf(enableTag);
            }catch (IllegalArgumentException ignored){}
            if (e != null) {
                list.add(e);
            }
        }

        return list.toArray(new LogConfigE[]{});
    }

    /**
     * 生成配置项
     */
    private DebugModelItem createLogSwitchItem(final LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                // The title puts the constant name and its description on two lines.
                return logConfigE.name() + "\n" + logConfigE.getDesc();
            }

            /**
             * 日志开关状态
             * true - 打开；false - 关闭
             */
            @Override
            public boolean defaultValue() {
                // The switch's initial state comes from LogManagement's current state for this
                // category's value, not from the stored set.
                return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
            }

            @Override
            public void onChangeValue(Context context, boolean b) {
                boolean tempB = b;

                Set<String> enabledKey = SPUtils.getInstance(SecureStrings.decrypt(""))
                        .getStringSet(SecureStrings.decrypt(""), null);

                if (enabledKey == null) {
                    enabledKey = new HashSet<>();
                }

                // The set is copied because Android's SharedPreferences contract forbids changing
                // the instance returned by getStringSet.
                Set<String> modifiedSet = new HashSet<>(enabledKey);

                // Adding a name already present or removing an absent one leaves the set
                // unchanged. The edited set is then committed, and logging is re-initialised from
                // getEnabledLogConfigs so the change takes effect.
                if (tempB) {
                    modifiedSet.add(logConfigE.name());
                } else {
                    modifiedSet.remove(logConfigE.name());
                }

                // 存储数据
                SPUtils.getInstance(SecureStrings.decrypt(""))
                        .put(SecureStrings.decrypt(""), modifiedSet, true);

                // 更新日志状态
                LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
            }

            // Every switch can be toggled.
            @Override
            public boolean canClick() {
                return true;
            }
        });
    }

    /**
     * 显示组件配置
     */
    void showDebugPanel() {
        // Only these 14 categories get a switch, so an enabled category missing from this list
        // cannot be turned off from the panel.
        DebugToolsManager
                .getInstance(Utils.getApp())
                .appendDebugModel(DebugModel.newDebugModel(Utils.getApp(), SecureStrings.decrypt(""))
                        .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                        .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                ).show();
    }
}
