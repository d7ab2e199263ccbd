/*
 * Loads plugins for a given type, but only in the main process, where the process name equals the
 * package name. loadPlugins asks CommerceNetController for the plugin list, and requestPluginList
 * turns the response into PluginListBean items. downloadPlugins starts one PluginResourceManager
 * download per item, and a CountDownLatch sized to the list lets awaitDownloads wait on a pooled
 * thread until every callback has counted down. onDownloadFinished then sets finished, cleans the
 * download folder, reports the status map the first time round, and posts the caller's Runnable to
 * the UI thread. downloadStatus maps each plugin URL to its download result and is shared through
 * getDownloadStatus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager2
{
    /**
     * 单例
     */
    private static PluginManager2 instance;
    /**
     * Sends the plugin-list request and supplies the context whose download directory
     * clearOldPlugins empties.
     */
    private CommerceNetController cacheStore;
    /**
     * Plugin URL to result: false while pending or after onFailed, true once onDownloaded runs for
     * that URL; the same map object is handed out by getDownloadStatus.
     */
    private Map<String, Boolean> downloadStatus;
    /**
     * Once true, later finished rounds skip applyPlugins, so the status map is reported only for
     * the first round.
     */
    private boolean applied;
    private Context appContext;
    /**
     * Stored by loadPlugins and read later by applyPlugins when the status map is reported.
     */
    private int pluginType;
    /**
     * Becomes true when a download round finishes, including rounds with an empty list; nothing
     * here resets it.
     */
    private boolean finished;

    private PluginManager2(Context context)
    {
        applied = false;
        // The controller gets the application context, while appContext keeps the context as
        // passed.
        cacheStore = new CommerceNetController(context.getApplicationContext());
        downloadStatus = new HashMap<>();
        finished = false;
        this.appContext = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static PluginManager2 getInstance(Context context)
    {
        // Only the first call's context builds the instance; contexts passed to later calls are
        // ignored.
        if (instance == null)
        {
            synchronized (PluginManager2.class)
            {
                if (instance == null)
                {
                    instance = new PluginManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否是主进程
     *
     * @param context 上下文
     * @return 是否是主进程
     */
    private boolean isMainProcess(Context context)
    {
        String processName = SceneAdSdk.getCurrentProcessName(context);
        String packageName = context.getPackageName();
        // TextUtils.equals compares by content and treats two nulls as equal.
        return TextUtils.equals(processName, packageName);
    }

    /**
     * 删除旧文件
     *
     * @param urlList urlList
     */
    private void deleteStaleFiles(List<String> urlList)
    {
        // The parent folder of the first path is used as the folder for every entry in the list.
        if (null == urlList || urlList.size() <= 0)
        {
            return;
        }

        File parentFolderFd = new File(urlList.get(0)).getParentFile();
        if (!parentFolderFd.exists() || !parentFolderFd.isDirectory())
        {
            return;
        }

        // The lambda is a FileFilter, so its parameter is each folder entry; an entry is selected
        // when its absolute path ends with one of two decoded suffixes and, ignoring case, matches
        // no path in urlList.
        File[] files = parentFolderFd.listFiles((File dir) -> {
            String docPath = dir.getAbsolutePath();
            boolean isOps = docPath.endsWith(com.obraren.zoom.StringDecoder.decode(""));
            if (!isOps)
            {
                isOps = docPath.endsWith(com.obraren.zoom.StringDecoder.decode(""));
            }

            boolean isNew = false;
            for (String urls : urlList)
            {
                if (docPath.equalsIgnoreCase(urls))
                {
                    isNew = true;
                    break;
                }
            }

            if (!isNew && isOps)
            {
                LogUtils.logi(com.obraren.zoom.StringDecoder.decode(""), com.obraren.zoom.StringDecoder.decode("") + docPath);
            }

            return isOps && !isNew;
        });

        // listFiles returns null on an I/O error, and that case deletes nothing.
        if (null != files && files.length > 0)
        {
            for (File file : files)
            {
                FileCleaner.getInstance().handleFile(file);
            }
        }
    }

    /**
     * apply
     */
    private void applyPlugins()
    {
        // Reports the plugin type together with the live downloadStatus map before marking the
        // manager applied.
        StatisticsReporter3.reportStatusMap(appContext, pluginType, getDownloadStatus());
        setApplied(true);
    }

    /**
     * 下载插件
     *
     * @param context  context
     * @param dataList 数据
     * @param finish   完成回调
     */
    private void downloadPlugins(Context context, List<PluginListBean> dataList, Runnable finish)
    {
        // Every URL is put as false before any download starts, so callers reading the status map
        // see pending plugins as not done.
        markDownloading(dataList);
        StringBuilder urlString = new StringBuilder();
        StatisticsReporter3.reportPluginUrls(context, dataList);

        if (dataList != null && dataList.size() > 0)
        {
            StatisticsReporter3.reportPluginUrlsDetail(context, dataList);

            // These collections are filled from the download callbacks and read by the waiting
            // thread in awaitDownloads, hence the synchronized lists and atomics.
            List<String> urls = Collections.synchronizedList(new ArrayList<>());
            List<String> failed = Collections.synchronizedList(new ArrayList<>());
            // One count per plugin: each callback, on success or failure, counts down exactly
            // once, so the latch opens only after every plugin has reported.
            CountDownLatch latch = new CountDownLatch(dataList.size());
            AtomicInteger failedCount = new AtomicInteger(0);
            AtomicBoolean finalSuccess = new AtomicBoolean(true);

            for (PluginListBean bean : dataList)
            {
                urlString.append(bean.getUrl()).append("\r\n");
                PluginResourceManager.DownloadCallback callback = new PluginResourceManager.DownloadCallback()
                {
                    @Override
                    public void onDownloaded(String md5, String fileSavePath, boolean success)
                    {
                        // finalSuccess can only move from true to false, so a single success=false
                        // makes the whole round report false; for example, results true, false,
                        // true end as false.
                        finalSuccess.compareAndSet(true, success);
                        urls.add(fileSavePath);
                        // Any onDownloaded call puts true for the URL and adds its saved path to
                        // urls, whatever the success flag says.
                        downloadStatus.put(bean.getUrl(), true);
                        File file = new File(fileSavePath);
                        // Records the file name with its md5 in PluginRecordStore.
                        PluginRecordStore.getInstance(context).recordDownload(file.getName(), md5);
                        latch.countDown();
                    }

                    @Override
                    public void onFailed(String errorMessage)
                    {
                        LogUtils.logw(com.obraren.zoom.StringDecoder.decode(""), com.obraren.zoom.StringDecoder.decode("") + errorMessage);
                        failedCount.incrementAndGet();
                        failed.add(bean.getUrl());
                        downloadStatus.put(bean.getUrl(), false);
                        StatisticsReporter3.reportUserEvent(context, errorMessage);
                        latch.countDown();
                    }
                };
                PluginResourceManager.downloadPlugin(context, bean, callback);
            }
            // The latch wait runs on a pooled thread, so downloadPlugins returns at once to its
            // caller.
            CommonCachedExecutors.runInThread(() -> awaitDownloads(latch, urls, failedCount, failed, finalSuccess, finish));
        } else
        {
            // A null or empty list skips downloading and finishes at once with null lists, which
            // empties the whole download folder in onDownloadFinished.
            onDownloadFinished(null, null, false, finish);
        }

        String urlStrings = urlString.toString();
        // With no URLs, a decoded placeholder text is logged instead.
        if (TextUtils.isEmpty(urlStrings))
        {
            urlStrings = com.obraren.zoom.StringDecoder.decode("");
        }
        LogUtils.logi(com.obraren.zoom.StringDecoder.decode(""), com.obraren.zoom.StringDecoder.decode("") + urlStrings);
    }

    /**
     * 清空旧的插件
     */
    private void clearOldPlugins()
    {
        // Every entry in the download directory is passed to FileCleaner, whatever its name.
        File folderFile = new File(PluginResourceManager.getDownloadDir(cacheStore.getAppContext()));
        if (folderFile.exists() && folderFile.isDirectory())
        {
            for (File file : folderFile.listFiles())
            {
                FileCleaner.getInstance().handleFile(file);
            }
        }
    }

    /**
     * 等待下载完成
     *
     * @param latch      latch 计数器
     * @param urls       成功的下载列表
     * @param failedCount 失败的下载数量
     * @param failed      失败文件列表
     * @param finalSuccess 成功状态
     * @param finish      完成回调
     */
    private void awaitDownloads(CountDownLatch latch, List<String> urls, AtomicInteger failedCount, List<String> failed, AtomicBoolean finalSuccess, Runnable finish)
    {
        try
        {
            // If the thread is interrupted, the wait ends early and the round finishes with
            // whatever results have arrived so far.
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        LogUtils.logi(com.obraren.zoom.StringDecoder.decode(""), com.obraren.zoom.StringDecoder.decode("") + urls.size() + com.obraren.zoom.StringDecoder.decode("") + failedCount.get() + com.obraren.zoom.StringDecoder.decode(""));
        onDownloadFinished(urls, failed, finalSuccess.get(), finish);
    }

    /**
     * 下载完成
     *
     * @param urls  下载的 url 地址
     * @param failed 下载失败的地址
     * @param success 是否成功
     * @param finish  完成回调
     */
    private void onDownloadFinished(List<String> urls, List<String> failed, boolean success, Runnable finish)
    {
        StatisticsReporter3.reportTwoLists(appContext, urls, failed);
        if (urls != null && urls.size() > 0)
        {
            StatisticsReporter3.reportListWithFlag(appContext, urls, success);
        }

        // finished is set before cleanup and the callback, so isFinished can be true before the
        // Runnable runs.
        finished = true;
        // With no successful paths the whole download folder is emptied; otherwise only stale
        // files beside the first downloaded path are removed.
        if (null == urls || urls.size() == 0)
        {
            clearOldPlugins();
        } else
        {
            deleteStaleFiles(urls);
        }

        // applied is set here and again inside applyPlugins; once set, later rounds skip the
        // status report.
        if (!applied)
        {
            applied = true;
            applyPlugins();
        }

        if (finish != null)
        {
            // The completion Runnable is posted to the UI thread even when this method runs on the
            // awaitDownloads thread.
            ThreadUtils.runInUIThread(finish);
        }
    }

    /**
     * 标记下载中
     *
     * @param dataList dataList
     */
    private void markDownloading(List<PluginListBean> dataList)
    {
        if (dataList != null && dataList.size() > 0)
        {
            for (PluginListBean bean : dataList)
            {
                downloadStatus.put(bean.getUrl(), false);
            }
        }
    }

    /**
     * 返回下载状态
     *
     * @return 图
     */
    public Map<String, Boolean> getDownloadStatus()
    {
        // Returns the live map, so callers see updates made by later callbacks.
        return downloadStatus;
    }

    /**
     * 设置是否应用
     *
     * @param applied applied
     */
    public void setApplied(boolean applied)
    {
        this.applied = applied;
    }

    /**
     * 是否完成
     *
     * @return 是否完成
     */
    public boolean isFinished()
    {
        return finished;
    }

    /**
     * 加载插件
     *
     * @param context 上下文
     * @param pluginType 插件类型
     * @param listener 完成回调
     */
    public void loadPlugins(Context context, int pluginType, Runnable listener)
    {
        // pluginType is stored even when the call returns early in a non-main process.
        this.pluginType = pluginType;

        boolean isMain = isMainProcess(context);
        if (!isMain)
        {
            return;
        }

        StatisticsReporter3.reportHeartbeat(context);
        StatisticsReporter3.reportLaunch(context);
        // A failed list request is only logged: the listener is not run and finished stays
        // unchanged.
        requestPluginList(pluginType, new ICommonRequestListener<List<PluginListBean>>()
        {
            @Override
            public void onFail(String errorMessage)
            {
                LogUtils.loge(com.obraren.zoom.StringDecoder.decode(""), com.obraren.zoom.StringDecoder.decode("") + errorMessage);
            }

            @Override
            public void onSuccess(List<PluginListBean> dataList)
            {
                downloadPlugins(context, dataList, listener);
            }
        });
    }

    /**
     * 是否应用
     *
     * @return 判断
     */
    public boolean isApplied()
    {
        return applied;
    }

    /**
     * 请求插件列表
     *
     * @param pluginType 插件类型
     * @param listener   监听器
     */
    public void requestPluginList(int pluginType, ICommonRequestListener<List<PluginListBean>> listener)
    {
        cacheStore.sendRequest(pluginType,
                (JSONObject response) ->
                {
                    // A null response counts as an empty plugin list, which leads to the download
                    // folder being emptied.
                    if (null == response)
                    {
                        NetRequestNotify.success(listener, new ArrayList<>());
                        return;
                    }

                    try
                    {
                        // fastjson parses the array read under a decoded key; if that key is
                        // missing, org.json throws JSONException and the listener gets an error
                        // instead.
                        NetRequestNotify.success(listener, JSON.parseArray(response.getString(com.obraren.zoom.StringDecoder.decode("")), PluginListBean.class));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        NetRequestNotify.error(listener, e.getMessage());
                    }
                },
                error ->
                {
                    NetRequestNotify.error(listener, error.getMessage());
                });
    }
}
