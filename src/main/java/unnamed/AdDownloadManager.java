/*
 * Tracks reward download tasks by task id, keeps one downloader per download URL, and sends status
 * changes to registered listeners and callbacks on the UI thread. addTask wires each new
 * downloader to the shared downloadListener. Its pause, stop and result events, like
 * onPackageInstalled, go through updateStatus, which sets the task's status, notifies
 * TaskListeners and reports a statistics event. Adding or removing a task posts the whole task
 * list to every RewardDownloadListener. A foreground-change event received over EventBus may raise
 * a dialog for a finished task; every change to the shared maps and lists happens under the
 * instance lock.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdDownloadManager {

    private static final String TAG = com.obraren.zoom.SecureStrings.decrypt("");

    /**
     * Keyed by task id; addTask keeps the first task stored for an id and ignores later tasks with
     * the same id.
     */
    private Map<String, RewardDownloadTask> tasks = new HashMap<>();

    /**
     * Keyed by download URL and filled in addTask the first time a URL is seen, so tasks that
     * share a URL share one downloader.
     */
    private Map<String, BaseCallback> downloaders = new HashMap<>();
    private List<TaskListener> listeners = new LinkedList<>();
    /**
     * Shared by every downloader, it turns download events into status codes: pause sets 0, stop
     * sets -1 and result sets -2.
     */
    private StringListener downloadListener = new StringListener() {
        @Override
        public void onStart(String id) {

        }

        @Override
        public void onPause(String taskId) {
            updateStatus(taskId, 0);
            LogUtils.logi(com.obraren.zoom.SecureStrings.decrypt(""), com.obraren.zoom.SecureStrings.decrypt(""));
            // The toast appears only for ids still held in tasks, and it is posted to the UI
            // thread 250 ms later.
            if (tasks.get(taskId) != null) {
                LogUtils.logi(com.obraren.zoom.SecureStrings.decrypt(""), com.obraren.zoom.SecureStrings.decrypt(""));
                ThreadUtils.runInUIThreadDelayed(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), com.obraren.zoom.SecureStrings.decrypt(""), 1).show(), 250L);
            }
        }

        @Override
        public void onStop(String taskId) {
            updateStatus(taskId, -1);
        }

        @Override
        public void onResult(String taskId) {
            // -2 is the status that showTaskDialogIfNeeded looks for, and reportStatistics gives
            // it its own value.
            updateStatus(taskId, -2);
            if (tasks.get(taskId) != null) {
                ThreadUtils.runInUIThread(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), com.obraren.zoom.SecureStrings.decrypt(""), 0).show());
            }
        }
    };
    private List<RewardDownloadListener> callbacks = new LinkedList<>();
    /**
     * Volatile so that the unlocked check in getInstance never sees a half-built instance.
     */
    private static volatile AdDownloadManager instance;

    /**
     * Registering with EventBus here is what lets handleChangeForeground receive foreground
     * events.
     */
    private AdDownloadManager() {
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    /**
     * Posting to the UI thread means callbacks always run there, whichever thread changed the
     * tasks.
     */
    private void postRefresh() {
        ThreadUtils.runInUIThread(() -> {
            dispatchTasks();
        });
    }

    private void dispatchTasks() {
        // Copies the values into a new list, so each callback gets a snapshot that later map
        // changes do not alter.
        LinkedList<RewardDownloadTask> tasks = new LinkedList<>(this.tasks.values());
        for (RewardDownloadListener callback : callbacks) {
            callback.onDataLoaded(tasks);
        }
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check stops two threads that both saw null from each creating one.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dialogs shown so far for each package name, kept for the life of the singleton.
     */
    private Map<String, Integer> popupCounts = new HashMap<>();

    /**
     * Shows at most one dialog per call, for the first task in map order that has status -2 and a
     * non-empty package. For example, a lone finished package gets a dialog on the first
     * foreground event (count 1) and on the second (count 2), and from the third event on nothing
     * is shown.
     */
    private synchronized void showTaskDialogIfNeeded() {

        Activity activity = SceneAdSdk.getTopActivity();
        // Without a top activity there is nothing to host the dialog, so it returns before any
        // count changes.
        if (activity == null) {
            return;
        }
        Collection<RewardDownloadTask> tasks = getTasks();
        if (tasks == null) {
            return;
        }
        for (RewardDownloadTask task : tasks) {
            if (task.getStatus() == -2 && !TextUtils.isEmpty(task.getPackageName())) {
                Integer count = popupCounts.get(task.getPackageName());
                if (count == null) {
                    count = 0;
                }
                // at most two dialogs per package
                if (count >= 2) {
                    continue;
                }
                new TaskDialog(activity).show();
                count++;
                popupCounts.put(task.getPackageName(), count);
                return;
            }
        }
    }

    private void dispatchTaskUpdate(RewardDownloadTask task) {
        for (TaskListener listener : listeners) {
            listener.onTaskChanged(task);
        }
    }

    /**
     * Unknown ids are ignored, so events for removed tasks change and report nothing. Listeners
     * are notified later on the UI thread, but the statistics report runs right away while the
     * lock is held.
     */
    private void updateStatus(String taskId, int status) {
        synchronized (this) {
            RewardDownloadTask task = tasks.get(taskId);
            if (task != null) {
                task.setStatus(status);
                ThreadUtils.runInUIThread(() -> {
                    dispatchTaskUpdate(task);
                });
                reportStatistics(task.getAppName(), status);
            }
        }
    }

    /**
     * Sends a map with two entries: the app name and a value chosen by status.
     */
    private void reportStatistics(String appName, int status) {
        Map map = new HashMap<>();
        map.put(com.obraren.zoom.SecureStrings.decrypt(""), appName);
        String value = com.obraren.zoom.SecureStrings.decrypt("");
        // -2, 1 and 2 each get their own value; any other status, such as 0 or -1, keeps the
        // default set just above.
        switch (status) {
            case -2:
                value = com.obraren.zoom.SecureStrings.decrypt("");
                break;
            case 1:
                value = com.obraren.zoom.SecureStrings.decrypt("");
                break;
            case 2:
                value = com.obraren.zoom.SecureStrings.decrypt("");
                break;
        }
        map.put(com.obraren.zoom.SecureStrings.decrypt(""), value);
        StatisticsManager.getInstance(SceneAdSdk.getApplication()).doStatistics(com.obraren.zoom.SecureStrings.decrypt(""), map);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the dialog is created there; only
     * what equal to 1 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent notifyChangeForegroundEvent) {
        if (notifyChangeForegroundEvent == null) {
            return;
        }
        if (notifyChangeForegroundEvent.getWhat() == 1) {
            showTaskDialogIfNeeded();
        }
    }

    public void removeTask(RewardDownloadTask task) {
        if (task != null) {
            removeTaskById(task.getTaskId());
        }
    }

    /**
     * Returns the map's live values view, not a copy, and the lock covers only fetching it.
     */
    public Collection<RewardDownloadTask> getTasks() {
        synchronized (this) {
            return tasks.values();
        }
    }

    /**
     * Posts a refresh even when the id was absent, so callbacks receive the list either way.
     */
    public void removeTaskById(String id) {
        synchronized (this) {
            tasks.remove(id);
            postRefresh();
        }
    }

    /**
     * Null callbacks are ignored, and duplicates are filtered by contains, which uses equals.
     */
    public void addCallback(RewardDownloadListener callback) {
        if (callback != null) {
            synchronized (this) {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }
    }

    public void removeCallback(RewardDownloadListener callback) {
        if (callback != null) {
            synchronized (this) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Marks every task whose package name matches as installed (status 1) and shows one toast per
     * match. The nested call to updateStatus takes the same monitor again, which Java's reentrant
     * locks allow.
     */
    public void onPackageInstalled(String pkg) {
        synchronized (this) {
            for (Map.Entry<String, RewardDownloadTask> task : tasks.entrySet()) {
                RewardDownloadTask app = task.getValue();
                if (app != null && TextUtils.equals(app.getPackageName(), pkg)) {
                    updateStatus(task.getKey(), 1);
                    if (tasks.get(task.getKey()) != null) {
                        ThreadUtils.runInUIThread(() -> ToastUtils.makeText(SceneAdSdk.getApplication(), com.obraren.zoom.SecureStrings.decrypt(""), 0).show());
                    }
                }
            }
        }
    }

    /**
     * The downloader is set up before the id check, so even a task with an already-known id still
     * gets a downloader for a URL not seen before. A refresh is posted in both cases.
     */
    public void addTask(RewardDownloadTask task) {
        if (task != null) {
            synchronized (this) {
                String url = task.getDownloadUrl();
                if (downloaders.get(url) == null) {
                    BaseCallback downloader = DownloaderFactory.create(url);
                    downloader.setListener(downloadListener);
                    downloaders.put(url, downloader);
                }
                if (!tasks.containsKey(task.getTaskId())) {
                    tasks.put(task.getTaskId(), task);
                }
                postRefresh();
            }
        }
    }

    /**
     * Same rules as addCallback: null is ignored, and duplicates are detected with equals.
     */
    public void addListener(TaskListener listener) {
        if (listener != null) {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void removeListener(TaskListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public void validateTask(RewardDownloadTask task) {
        if (task == null) {
            return;
        }
        if (TextUtils.isEmpty(task.getTaskId())) {
            return;
        }
    }

    /**
     * Returns null for an unknown id.
     */
    public RewardDownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }
}
