/*
 * Starts, pauses and tracks downloads keyed by a download id, writing the set of started ids as a
 * JSON array to a file under the app path, while loadTaskIds reads a JSON array of ids from a file
 * there. startDownload builds a task through the u31f0 builder chain, keeps it in the tasks map,
 * starts it and then queues a background write of the whole id set. pause looks tasks up in the
 * map, and release pauses them all and drops both collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.u1f83;
import com.liulishuo.filedownloader.u31f0;
import com.liulishuo.filedownloader.u841;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.zoom.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载任务管理
 */
public class DownloadTaskManager {

    private static final String taskFileName = StringDecryptor.decrypt("");

    /**
     * Created lazily by the first startDownload and nulled by release; Hashtable keeps single get
     * and put calls synchronized.
     */
    private Map<String, u1f83> tasks;
    /**
     * Insertion-ordered and synchronized; the set is also its own lock, and the writer holds it
     * while serializing, so adds wait until a write finishes.
     */
    private Set<String> taskIds = Collections.synchronizedSet(new LinkedHashSet<>());

    /**
     * 保存下载任务ID
     */
    private void saveTaskId(final String taskId) {
        taskIds.add(taskId);

        // The write runs on a worker thread, so the caller returns before the id is stored, and
        // each call writes the whole set rather than only the new id.
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File storageFile = new File(IConstants.Path.APP_PATH, StringDecryptor.decrypt(""));
                    RandomAccessFile randomAccessStorageFile = new RandomAccessFile(storageFile, StringDecryptor.decrypt(""));
                    FileChannel storageChannel = randomAccessStorageFile.getChannel();
                    // FileChannel.lock blocks until the lock is granted; on an IOException the
                    // loop sleeps 500 ms and retries with no limit on attempts.
                    while (true) {
                        // 尝试获取文件锁
                        FileLock storageFileLock = null;

                        try {
                            storageFileLock = storageChannel.lock();
                        } catch (IOException e) {
                            LogUtils.loge(StringDecryptor.decrypt(""), e);

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            continue;
                        }

                        // 获取到文件锁后写入全部任务ID并退出循环
                        synchronized (taskIds) {
                            // Writes the whole set as UTF-8 JSON starting at offset 0 of the
                            // freshly opened file.
                            JSONArray jsonArray = new JSONArray(taskIds);
                            randomAccessStorageFile.write(jsonArray.toString().getBytes(StandardCharsets.UTF_8.name()));

                            storageFileLock.release();
                            storageChannel.close();
                            randomAccessStorageFile.close();
                            return;
                        }
                    }
                } catch (IOException e) {
                    LogUtils.loge(StringDecryptor.decrypt(""), e);
                }
            }
        });
    }

    /**
     * 暂停下载
     *
     * @param taskId 任务ID
     */
    public void pause(String taskId) {
        // Empty or unknown ids, or calls before any download or after release, are ignored.
        if (tasks == null || TextUtils.isEmpty(taskId))
            return;

        u1f83 task = tasks.get(taskId);
        if (task == null)
            return;

        task.pause();
    }

    /**
     * 开始下载
     */
    public void startDownload(String url, String destination, String downloadId, u841 listener) {
        // Any empty argument makes the call return without building a task or touching the
        // listener.
        if (TextUtils.isEmpty(url))
            return;

        if (TextUtils.isEmpty(destination))
            return;

        if (TextUtils.isEmpty(downloadId))
            return;

        u1f83 task = u31f0.ᢇ().ߖ(url)
                .ፏ(destination)
                .ॲ(downloadId)
                .ᛗ(100)
                .Ⴏ(5)
                .ៜ(listener);

        if (tasks == null) {
            tasks = new Hashtable<>();
        }

        // Reusing a downloadId replaces the earlier map entry without pausing the old task, and
        // the id set still holds one copy.
        tasks.put(downloadId, task);
        task.start();

        // The id is saved only after start, so storing it never delays the download.
        saveTaskId(downloadId);
    }

    /**
     * 加载缓存的任务ID
     */
    public Set<String> loadTaskIds(Context context) {
        if (context == null)
            return null;

        // Without the checked runtime permission the result is null, as with a null context, so
        // callers must tell null apart from an empty set.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED)
            return null;

        Set<String> taskIds = new LinkedHashSet<>();

        // 读取任务ID记录文件
        File taskIdsFile = new File(IConstants.Path.APP_PATH, taskFileName);
        if (taskIdsFile.exists() && taskIdsFile.isFile()) {
            String taskIdsStr = FileUtil.readTextFromFile(taskIdsFile.getPath());
            try {
                // The array is parsed fully before the loop, so a parse error is logged and an
                // empty set returned; optString turns non-string elements into their text form.
                JSONArray taskIdsJa = new JSONArray(taskIdsStr.trim());
                for (int i = 0; i < taskIdsJa.length(); i++) {
                    String taskId = taskIdsJa.optString(i);
                    taskIds.add(taskId);
                }
            } catch (JSONException e) {
                LogUtils.loge(StringDecryptor.decrypt(""), e);
            }
        }

        return taskIds;
    }

    public void release() {
        if (tasks != null) {
            // Tasks are paused rather than cancelled, then both collections are cleared and nulled
            // so later pause calls return early.
            for (u1f83 task : tasks.values()) {
                if (task == null) {
                    continue;
                }

                task.pause();
            }
            tasks.clear();
            tasks = null;
        }

        if (taskIds != null) {
            taskIds.clear();
            taskIds = null;
        }
    }

}
