/*
 * Checks a downloaded plugin file against its expected MD5, then downloads it again, reports
 * success or reports failure to an attached StatLogger. Subclasses supply startDownload, and
 * execute is the check made after a download. When the file is invalid and retries remain, execute
 * calls retry, which goes through onFinished to raise retryCount and call startDownload again with
 * the same URL and path. The listener is set only through onResult, so it must be registered
 * before execute for any outcome to be reported.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.io.File;

public abstract class BasePluginTask implements ResultCallback2 {
    static final int MAX_RETRIES = 3;
    private static final String TAG = SecureStrings.decrypt("");
    protected Context context;
    private String filePath;
    private PluginListBean bean;
    private StatLogger listener;

    /**
     * Counts the restarts made through onFinished. It starts at zero and nothing here resets it.
     */
    private int retryCount;

    BasePluginTask(Context context, PluginListBean bean, String path) {
        this.filePath = path;
        this.bean = bean;
        this.context = context;
        retryCount = 0;
    }


    /**
     * 任务失败，开始重试
     * <p>
     * 调用onFinished
     */
    protected void retry() {
        this.onFinished();
    }

    void logInfo(String msg) {
        LogUtils.logi(SecureStrings.decrypt(""), msg);
    }

    void logWarn(String msg) {
        LogUtils.logw(SecureStrings.decrypt(""), msg);
    }

    /**
     * 删除下载的文件
     */
    void deleteFile() {
        File file = new File(filePath);
        // When the file is missing or not writable, the delete is skipped without any signal.
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    /**
     * 获取插件下载url
     */
    protected String getDownloadUrl() {
        return bean.getUrl();
    }

    /**
     * 用于判断文件下载完整性
     */
    String getExpectedMd5() {
        return bean.getMd5();
    }

    /**
     * 判断文件完整性
     */
    boolean isFileValid() {
        File file = new File(filePath);
        if (!file.exists() || !file.canRead()) {
            return false;
        }
        // The comparison ignores case, so two digests that differ only in letter case still match.
        String realMd5 = PluginResourceManager.computeMd5(file);
        return this.getExpectedMd5().equalsIgnoreCase(realMd5);
    }

    /**
     * 获取插件id
     */
    String getPluginId() {
        return bean.getId();
    }

    abstract void startDownload(String url, String path);

    /**
     * 是否可以重试下载
     */
    protected boolean canRetry() {
        // Uses <=, so the check passes while retryCount is 0 to 3, and execute can start four
        // downloads again before it gives up.
        return retryCount <= MAX_RETRIES;
    }

    @Override
    public void onResult(StatLogger listener) {
        this.listener = listener;
    }

    /**
     * 最终下载失败
     */
    void notifyFailure(String msg) {
        logWarn(SecureStrings.decrypt("") + getDownloadUrl());
        if (listener != null) {
            listener.logMessage(msg);
        }
    }

    @Override
    public void onFinished() {
        retryCount++;
        startDownload(this.getDownloadUrl(), filePath);
    }

    /**
     * 插件下载回调
     */
    void execute() {
        boolean canRetry = canRetry();
        boolean retrying = false;
        // An invalid file is deleted before anything else, so a failed check leaves no partial
        // file for the next download.
        if (!isFileValid()) {
            deleteFile();
            if (canRetry) {
                retrying = true;
                retry();
            }
        }

        // If a restart was started, this call reports nothing and the execute after that download
        // decides. Otherwise the file is checked again. After a deletion that check fails, so the
        // path ends in notifyFailure.
        if (!retrying) {
            if (isFileValid()) {
                // 下载成功
                if (listener != null) {
                    listener.logEvent(getPluginId(), filePath);
                }
            } else {
                // 不能再重试，任务结束
                notifyFailure(SecureStrings.decrypt(""));
            }
        }
    }

    protected int getRetryCount() {
        return retryCount;
    }

}
