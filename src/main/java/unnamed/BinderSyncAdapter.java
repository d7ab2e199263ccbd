package unnamed;

import android.content.ISyncAdapter;
import android.os.IBinder;

/**
 * This class is provided for implementation of sync adapter.
 *
 */
public abstract class BinderSyncAdapter extends ISyncAdapter.Stub {
    /**
     * @return the binder of this sync adapter
     */
    public final IBinder getBinder() {
        return asBinder();
    }
}
