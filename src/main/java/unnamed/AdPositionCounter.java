/*
 * Counts ad loads whose position type is 4 or 6 and keeps the running total in an MMKV store. Each
 * new count is handed to the load callback as a string. The count is read once in the constructor,
 * and after that it changes only under the write lock in onAdLoaded, so concurrent loads cannot
 * lose an increment.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPositionCounter implements AdLoadListener2 {
    private static final String LOG_TAG = SecureStrings.decrypt("");
    private static final String STORE_KEY = SecureStrings.decrypt("");
    private static final String COUNT_KEY = SecureStrings.decrypt("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int count;

    public AdPositionCounter() {
        this.store = MMKVUtils.mmkvWithID(SecureStrings.decrypt(""));
        // Starts from the stored value, or from 0 when nothing has been stored yet.
        this.count = this.store.getInt(SecureStrings.decrypt(""), 0);
    }

    @Override
    public void onAdLoaded(AdLoader loader, AdLoadCallback callback) {
        if (loader == null) {
            return;
        }
        int positionType = loader.getPositionType();
        // Only position types 6 and 4 are counted; a load of any other type leaves both the count
        // and the store untouched.
        if (positionType == 6 || positionType == 4) {
            this.lock.writeLock().lock();
            try {
                this.count += 1;
                String positionId = loader.getPositionId();
                LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + positionId);
                LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + this.count);
                // callback must be non-null for counted types; if this call throws, the finally
                // block still releases the write lock.
                callback.setCount(String.valueOf(this.count));
                this.store.encode(COUNT_KEY, this.count);
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void onAdReset(AdLoadCallback callback) {

    }

    @Override
    public int getPriority() {
        // Fixed priority of 5; how it ranks against other listeners is decided by whoever reads
        // getPriority.
        return 5;
    }
}
