/*
 * A process-wide singleton that holds at most one pending web interface, a position paired with
 * its class, and one pending launch task. Each set replaces the previous value. Each take returns
 * the value and clears its slot, so a value is handed over only once.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;

/**
 * 暂存待取用的WebInterface和任务，取出后即清空
 */
public class PendingWebHolder {

    private static volatile PendingWebHolder instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static PendingWebHolder getInstance() {
        if (instance == null) {
            synchronized (PendingWebHolder.class) {
                if (instance == null) {
                    instance = new PendingWebHolder();
                }
            }
        }
        return instance;
    }

    private Pair<String, Class<? extends BaseWebInterface>> pendingWebInterface;
    private WebLaunchTask pendingTask;

    public void setPendingWebInterface(String position, Class<? extends BaseWebInterface> webInterfaceClass) {
        pendingWebInterface = new Pair<>(position, webInterfaceClass);
    }

    public void setPendingTask(WebLaunchTask task) {
        pendingTask = task;
    }

    public WebLaunchTask takePendingTask() {
        WebLaunchTask task = this.pendingTask;
        this.pendingTask = null;
        return task;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingWebInterface() {
        Pair<String, Class<? extends BaseWebInterface>> webInterface = this.pendingWebInterface;
        this.pendingWebInterface = null;
        return webInterface;
    }
}
