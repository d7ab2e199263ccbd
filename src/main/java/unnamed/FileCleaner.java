/*
 * Singleton that records the absolute paths of existing files in a concurrent set and keeps a
 * separate pending-delete list. deleteFiles empties that list, deleting each listed file it can
 * write. removeFile runs deleteFiles after dropping its path. handleFile hands files whose names
 * end in either of two suffixes to PluginRecordStore. The instance is created with double-checked
 * locking on a volatile field.
 */
package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录文件路径, 并删除待删除列表中的文件
 */
public class FileCleaner {

    private static final String EMPTY_STRING = "";
    private List<String> pendingDeletes;
    private Set<String> cachedPaths;

    /**
     * 构造函数
     */
    private FileCleaner() {
        // 自适应的去初始化对应的Set的容器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches give a thread-safe set backed by ConcurrentHashMap. newKeySet needs
            // API 24, so older devices wrap a map with Collections.newSetFromMap.
            cachedPaths = ConcurrentHashMap.newKeySet();
        } else {
            cachedPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        pendingDeletes = new Vector<>();
    }

    private volatile static FileCleaner instance;

    /**
     * 获取对应的数据
     *
     * @return 返回对应的单例
     */
    public static FileCleaner getInstance() {
        if (instance == null) {
            synchronized (FileCleaner.class) {
                if (instance == null) {
                    instance = new FileCleaner();
                }
            }
        }
        return instance;
    }


    /**
     * 添加文件到记录当中
     * @param file 要加入记录的文件
     */
    public void addFile(File file) {
        // Only files that exist at call time are recorded, keyed by absolute path.
        if (file != null && file.exists()) {
            cachedPaths.add(file.getAbsolutePath());
            LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName());
        }
    }

    /**
     * 从记录中移除对应的文件, 并删除待删除的文件
     *
     * @param file 要移除记录的文件
     */
    public void removeFile(File file) {
        // A null or missing file only logs a warning; no path is removed and no pending deletes
        // run.
        if (file != null && file.exists()) {
            LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName());
            cachedPaths.remove(file.getAbsolutePath());
            deleteFiles();
        } else {
            LogUtils.logw(SecureStrings.decrypt(""),
                    SecureStrings.decrypt("") + (file != null ? file.getName() : SecureStrings.decrypt(""))
                            + SecureStrings.decrypt(""));
        }
    }

    /**
     * 对特定后缀的文件进行记录
     *
     * @param file 要处理的文件
     */
    public void handleFile(File file) {
        // file must be non-null, because getName is called before any check.
        String fileName = file.getName();
        if (fileName.endsWith(SecureStrings.decrypt("")) || fileName.endsWith(SecureStrings.decrypt(""))) {
            PluginRecordStore.getInstance(SceneAdSdk.getApplication()).add(file);
            LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName()
                    + SecureStrings.decrypt(""));
        }

    }

    /**
     * 删除对应的文件
     */
    public void deleteFiles() {
        if (pendingDeletes.size() == 0) {
            return;
        }
        // Works on a snapshot and then removes exactly the snapshot's paths, so paths added during
        // the loop stay pending. Each snapshot path leaves the list even if it was missing,
        // unwritable or failed to delete.
        final List<String> files = new ArrayList<>(pendingDeletes);
        for (String path : files) {
            File file = new File(path);
            if(file.exists() && file.canWrite()){
                file.delete();
            }
        }
        LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + files.size());
        pendingDeletes.removeAll(files);
    }


}
