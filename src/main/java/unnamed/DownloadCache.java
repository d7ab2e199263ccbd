/*
 * Keeps download records in memory only: file models and per-download connection lists live in two
 * SparseArrays, each guarded by locking on that array. Models enter through insert or updateModel
 * and leave through remove, clear or updateTotal; connection lists grow through insertModels, are
 * read as copies by findModels, changed by updateProgress and dropped by markCompleted. Most
 * status callbacks do nothing, and the model collection it hands out is empty and discards writes.
 * CacheFactory lets the store support create instances.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadCache implements DownloadRecordStore {

    /**
     * Guarded by synchronized(modelsById); no method holds both locks at once, so the two locks
     * are never nested.
     */
    final SparseArray<FileDownloadModel> modelsById = new SparseArray<>();
    final SparseArray<List<ConnectionModel>> connectionsById =
            new SparseArray<>();

    public static CacheFactory newFactory() {
        return new CacheFactory();
    }

    @Override
    public void clear() {
        // Only models are cleared; connection lists stay until markCompleted.
        synchronized (modelsById) {
            modelsById.clear();
        }
    }

    @Override
    public boolean remove(int id) {
        synchronized (modelsById) {
            modelsById.remove(id);
        }

        // Returns true whether or not a model with this id existed.
        return true;
    }

    @Override
    public List<ConnectionModel> findModels(int id) {
        // A new list is filled from the stored one, so callers can iterate without the lock; it is
        // empty when the id has no connections.
        ArrayList<ConnectionModel> list = new ArrayList<>();
        List<ConnectionModel> connectionModels = null;

        synchronized (connectionsById) {
            connectionModels = connectionsById.get(id);
        }

        if (connectionModels != null) {
            list.addAll(connectionModels);
        }

        return list;
    }

    @Override
    public void insert(FileDownloadModel model) {
        if (model == null) {
            DownloadLog.warn(this, "update but model == null!");
            return;
        }

        // Both branches end with the model stored under its id.
        FileDownloadModel existModel = findModel(model.getId());
        if (existModel != null) {
            synchronized (modelsById) {
                modelsById.remove(model.getId());
                modelsById.put(model.getId(), model);
            }
        } else {
            updateModel(model);
        }
    }

    @Override
    public void updateProgress(int id, int connectionIndex, long increaseBytes) {
        synchronized (connectionsById) {
            List<ConnectionModel> connectionModels = connectionsById.get(id);
            if (connectionModels == null) {
                return;
            }

            // Only the first connection whose index matches is changed, and the passed value
            // becomes its current offset as is, not added to it.
            for (ConnectionModel connectionModel : connectionModels) {
                if (connectionModel.getIndex() == connectionIndex) {
                    connectionModel.setCurrentOffset(increaseBytes);
                    return;
                }
            }
        }
    }

    @Override
    public void updateStatus(int id, int status) {
    }

    @Override
    public void markError(int id, Throwable error, long soFar) {
    }

    @Override
    public void updateDownloaded(int id, long soFar) {
    }

    @Override
    public void markCompleted(int id) {
        // After this, findModels returns an empty list and updateProgress does nothing for this
        // id.
        synchronized (connectionsById) {
            connectionsById.remove(id);
        }
    }

    @Override
    public void markFailed(int id, Throwable error) {
    }

    @Override
    public void markStarted(int id) {
    }

    @Override
    public void markPending(int id) {
    }

    @Override
    public void updateConnected(int id, String etag, long totalBytes, long leftBytes, int connectionCount) {
    }

    @Override
    public void updateFileInfo(int id, long totalBytes, String filename, String targetFilepath) {

    }

    @Override
    public void updateSoFar(int id, long soFarBytes) {
    }

    @Override
    public void updateTotal(int id, long totalBytes) {
        // A total-size update removes the model record for this id; its connection lists are left
        // in place.
        remove(id);
    }

    public static class CacheFactory implements DownloadStoreSupport.StoreMaker {
        @Override
        public DownloadRecordStore makeStore() {
            return new DownloadCache();
        }
    }

    @Override
    public DownloadRecordStore.ModelCollection newModelList() {
        return new NoOpModelList();
    }

    /**
     * Accepts and discards every write, and iteration always yields nothing.
     */
    class NoOpModelList implements DownloadRecordStore.ModelCollection {

        @Override
        public void removeModel(FileDownloadModel model) {
        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }

        @Override
        public void add(FileDownloadModel model) {
        }

        @Override
        public void insertAt(int position, FileDownloadModel model) {
        }

        @Override
        public void clearAll() {
        }
    }

    class EmptyModelIterator implements Iterator<FileDownloadModel> {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            // hasNext is always false, so a caller that checks it never reaches this.
            return null;
        }

        @Override
        public void remove() {
        }
    }

    @Override
    public void insertModels(ConnectionModel uConnectionModel) {
        // uConnectionModel must not be null, since getId is called before any check.
        final int downloadId = uConnectionModel.getId();

        synchronized (connectionsById) {
            List<ConnectionModel> list = connectionsById.get(downloadId);

            // The first connection for an id creates its list and later ones append in call order,
            // so duplicates are kept.
            if (list == null) {
                list = new ArrayList<>();
                connectionsById.put(downloadId, list);
            }
            list.add(uConnectionModel);
        }
    }

    @Override
    public void updateModel(FileDownloadModel fileDownloadModel) {
        synchronized (modelsById) {
            modelsById.put(fileDownloadModel.getId(), fileDownloadModel);
        }
    }

    @Override
    public FileDownloadModel findModel(int id) {

        synchronized (modelsById) {
            return modelsById.get(id);
        }
    }
}
