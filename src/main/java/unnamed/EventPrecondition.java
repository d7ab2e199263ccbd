/*
 * Holds the parsed promotion config and decides whether a guide may show. It combines its own
 * fields with the show count and last-show time kept in AdPrefs and with files on disk. onInstall
 * and onGuideClick both only record the given string as source.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * 应用内推广的配置：总开关、每天最多展示次数、两次展示的最短间隔、推广的应用，以及安装的来源
 */
public class EventPrecondition {
    public boolean enabled;
    public int maxShowCount;
    public int minIntervalSeconds;
    /** true 时先展示安装引导页，否则直接唤起安装 */
    public boolean useGuideInstall;
    public String source;
    public List<GuideDetail> guideList;

    public List<GuideDetail> getGuideList() {
        return guideList;
    }

    /** 记录本次安装的来源 */
    public void recordSource(String source) {
        this.source = source;
    }

    public void onInstall(String source) {
        recordSource(source);
    }

    public void onGuideClick(String guideKey) {
        recordSource(guideKey);
    }

    /** 推广开启且有推广的应用 */
    public boolean isReady() {
        return enabled && guideList != null && !guideList.isEmpty();
    }

    /** 今天的展示次数和距上次展示的间隔都允许再次展示 */
    public boolean isAllowed() {
        Context context = AdPrefs.getAppContext();
        // Integer division floors the interval to whole seconds, so 59.9 s counts as 59.
        long sinceLast = (System.currentTimeMillis() - AdPrefs.getTimestamp(context)) / 1000;
        // The count test uses <=, so a stored count of 3 with maxShowCount 3 still passes. With
        // minIntervalSeconds 60, a last show 90 s ago passes and one 30 s ago fails.
        return AdPrefs.getCount(context) <= maxShowCount && sinceLast >= minIntervalSeconds;
    }

    /** 有推广的应用已下载完成 */
    public boolean isAvailable() {
        if (guideList != null) {
            for (GuideDetail detail : guideList) {
                // Only an existing regular file counts; a directory or a missing path does not.
                if (detail.getLocalPath() != null && new File(detail.getLocalPath()).isFile()) {
                    return true;
                }
            }
        }
        return false;
    }
}
