/*
 * Keeps one static SyncHelper2 built from the application and an Instrumentation subclass.
 * startSync does nothing until initSyncHelper has run, and each later init replaces the previous
 * helper.
 */
package unnamed;

import android.app.Instrumentation;

/**
 * 同步工具类
 *
 */
public class SyncManager {

    public static SyncHelper2 syncHelper;

    public static void initSyncHelper(Class<? extends Instrumentation> instrClass) {
        syncHelper = new SyncHelper2(ApplicationHolder.getApplication(),
                instrClass, null, null);
    }

    public static void startSync() {
        if (syncHelper != null) {
            syncHelper.sync();
        }
    }

    public static final String TAG = "sync." + SyncManager.class.getSimpleName();
}
