/*
 * Keeps download records in a memory store and copies them into a database store only after
 * markPending and a delay. markPending posts a delayed message keyed by the id to a dedicated
 * HandlerThread. When it fires, the handler copies the model and its connection models to the
 * database and adds the id to pendingIds, and from then on each update goes to both stores.
 * markError and updateDownloaded force the copy if it has not run yet, waiting on the handler if
 * it is copying that id right now. They then write to the database and drop the id from the list.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * Custom implementation of {@link DownloadRecordStore}.
 * 先把记录写入内存缓存，延迟一段时间后再同步到数据库。
 */
public class DownloadSyncManager implements DownloadRecordStore {

    private final DownloadCache memoryStore;
    private final DbDownloadStore dbStore;

    private static final int MSG_UNPARK = 0;
    private Handler handler;
    /**
     * Ids whose records the handler has already copied to dbStore; only for these ids do updates
     * also go to the database. Synchronized because the handler thread adds to it while callers
     * read and remove.
     */
    private final List<Integer> pendingIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Delay in milliseconds between markPending and the copy, read once from SyncConfig.
     */
    private final long syncDelay;

    /**
     * Id the handler is copying right now, 0 when none; lets waitForSync and updateTotal tell
     * whether they must wait.
     */
    private AtomicInteger currentId = new AtomicInteger();
    /**
     * Caller thread parked until the handler finishes the copy in progress.
     */
    private volatile Thread parkedThread;

    public DownloadSyncManager() {
        memoryStore = new DownloadCache();
        dbStore = new DbDownloadStore();
        syncDelay = SyncConfig.getInstance().syncDelay;
        HandlerThread handlerThread = new HandlerThread(StringHelper.resolve("RemitHandoverToDB"));
        handlerThread.start();
        // Runs on its own HandlerThread, so copies happen one at a time in message order.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                // what 为 0 时只唤醒等待的线程，否则 what 为需要同步的任务 id
                if (msg.what == MSG_UNPARK) {
                    if (parkedThread != null) {
                        LockSupport.unpark(parkedThread);
                        parkedThread = null;
                    }
                    return false;
                }

                try {
                    // The copy is bracketed by currentId and the finally block, so a caller parked
                    // for this id always resumes, even if syncToDb throws.
                    currentId.set(msg.what);
                    syncToDb(msg.what);
                    pendingIds.add(msg.what);
                } finally {
                    currentId.set(0);
                    if (parkedThread != null) {
                        LockSupport.unpark(parkedThread);
                        parkedThread = null;
                    }
                }
                return false;
            }
        });
    }

    private boolean isNotPending(int id) {
        return !pendingIds.contains(id);
    }

    private void waitForSync(int id) {
        handler.removeMessages(id);
        if (currentId.get() == id) {
            parkedThread = Thread.currentThread();
            // The handler is busy with this id, so the unpark message queues behind the copy. This
            // thread sleeps until the finally block or that message wakes it, which happens only
            // after the copy is done.
            handler.sendEmptyMessage(MSG_UNPARK);
            LockSupport.park();
        } else {
            // No copy is in progress and the delayed one was cancelled above, so the copy runs
            // here on the caller's thread.
            syncToDb(id);
        }
    }

    /**
     * Reads the memory store at the moment it runs, so changes made before the copy are carried
     * over too.
     */
    private void syncToDb(int id) {
        if (DownloadLogger.enabled) {
            DownloadLogger.d(this, "sync cache to db %d", id);
        }

        dbStore.insert(memoryStore.findModel(id));
        final List<ConnectionModel> connectionModels = memoryStore.findModels(id);
        dbStore.markCompleted(id);
        for (ConnectionModel connectionModel : connectionModels) {
            dbStore.insertModels(connectionModel);
        }
    }

    @Override
    public void clear() {
        memoryStore.clear();
        dbStore.clear();
    }

    @Override
    public boolean remove(int id) {
        dbStore.remove(id);

        return memoryStore.remove(id);
    }

    @Override
    public List<ConnectionModel> findModels(int id) {
        return memoryStore.findModels(id);
    }

    @Override
    public void insert(FileDownloadModel fileDownloadModel) {
        memoryStore.insert(fileDownloadModel);

        // Until the delayed copy runs, changes stay in memory only; syncToDb picks them up later
        // from the memory store.
        if (isNotPending(fileDownloadModel.ᒡ())) {
            return;
        }

        dbStore.insert(fileDownloadModel);
    }

    @Override
    public void updateProgress(int id, int count, long soFar) {
        memoryStore.updateProgress(id, count, soFar);

        if (isNotPending(id)) {
            return;
        }

        dbStore.updateProgress(id, count, soFar);
    }

    @Override
    public void markError(int id, Throwable throwable, long sofar) {
        memoryStore.markError(id, throwable, sofar);

        // An error must reach the database even if the delay has not passed, so the copy is forced
        // first.
        if (isNotPending(id)) {
            waitForSync(id);
        }

        dbStore.markError(id, throwable, sofar);

        // The Integer cast selects remove(Object) rather than remove(int index). Dropping the id
        // means later updates for it stay in memory only.
        pendingIds.remove((Integer) id);
    }

    @Override
    public void updateConnected(int id, String tempEtag, long total, long sofar, int count) {
        memoryStore.updateConnected(id, tempEtag, total, sofar, count);

        if (isNotPending(id)) {
            return;
        }

        dbStore.updateConnected(id, tempEtag, total, sofar, count);
    }

    @Override
    public void updateModel(FileDownloadModel fileDownloadModel) {
        memoryStore.updateModel(fileDownloadModel);

        if (isNotPending(fileDownloadModel.ᒡ())) {
            return;
        }

        dbStore.updateModel(fileDownloadModel);
    }

    @Override
    public void markCompleted(int id) {
        memoryStore.markCompleted(id);

        if (isNotPending(id)) {
            return;
        }

        dbStore.markCompleted(id);
    }

    @Override
    public void updateTotal(int id, long total) {
        memoryStore.updateTotal(id, total);

        // For an id not yet copied, the total reaches the database only when the handler is
        // mid-copy of that id. Otherwise the delayed copy is cancelled and the total stays in
        // memory.
        if (isNotPending(id)) {
            handler.removeMessages(id);
            if (currentId.get() == id) {
                parkedThread = Thread.currentThread();
                handler.sendEmptyMessage(MSG_UNPARK);
                LockSupport.park();
                dbStore.updateTotal(id, total);
            }
        } else {
            dbStore.updateTotal(id, total);
        }

        pendingIds.remove((Integer) id);
    }

    @Override
    public void markPending(int id) {
        // The message's what is the id itself, so removeMessages(id) elsewhere cancels exactly
        // this delayed copy.
        handler.sendEmptyMessageDelayed(id, syncDelay);
    }

    @Override
    public void updateStatus(int id, int status) {
        memoryStore.updateStatus(id, status);

        if (isNotPending(id)) {
            return;
        }

        dbStore.updateStatus(id, status);
    }

    @Override
    public void markFailed(int id, Throwable throwable) {
        memoryStore.markFailed(id, throwable);

        if (isNotPending(id)) {
            return;
        }

        dbStore.markFailed(id, throwable);
    }

    @Override
    public ModelCollection newModelList() {
        return dbStore.buildCollection(memoryStore.modelsById, memoryStore.connectionsById);
    }

    @Override
    public void updateSoFar(int id, long soFar) {
        memoryStore.updateSoFar(id, soFar);

        if (isNotPending(id)) {
            return;
        }

        dbStore.updateSoFar(id, soFar);
    }

    @Override
    public void markStarted(int id) {
        memoryStore.markStarted(id);

        if (isNotPending(id)) {
            return;
        }

        dbStore.markStarted(id);
    }

    @Override
    public void updateFileInfo(int id, long total, String etag, String path) {
        memoryStore.updateFileInfo(id, total, etag, path);

        if (isNotPending(id)) {
            return;
        }

        dbStore.updateFileInfo(id, total, etag, path);
    }

    @Override
    public void insertModels(ConnectionModel connectionModel) {
        memoryStore.insertModels(connectionModel);

        if (isNotPending(connectionModel.Ẅ())) {
            return;
        }

        dbStore.insertModels(connectionModel);
    }

    @Override
    public FileDownloadModel findModel(int id) {
        // Reads come only from memory, which every write updates first.
        return memoryStore.findModel(id);
    }

    @Override
    public void updateDownloaded(int id, long sofar) {
        memoryStore.updateDownloaded(id, sofar);

        if (isNotPending(id)) {
            waitForSync(id);
        }

        dbStore.updateDownloaded(id, sofar);

        pendingIds.remove((Integer) id);
    }

    /**
     * Each obtainMessenger call creates a new manager with its own handler thread.
     */
    public static class Factory implements DownloadHelper.MessengerProvider {
        @Override
        public DownloadRecordStore obtainMessenger() {
            return new DownloadSyncManager();
        }
    }

}
