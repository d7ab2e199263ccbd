/*
 * Bitmap memory cache bounded by total bytes. LimitedMemoryCache counts the sizes and calls
 * removeNext when over the limit, while syncMap keeps keys in access order so the least recently
 * used bitmap goes first. get, put, remove and clear keep syncMap in step with the parent.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache which manages {@link Bitmap} items in least-recently-used order.
 * <p/>
 * 管理{@link Bitmap}缓存，使用了弱引用
 */
public class LruBitmapCache extends LimitedMemoryCache {

    private static final int INITIAL_CAPACITY = 10;
    private static final float LOAD_FACTOR = 1.1f;

    /**
     * The true flag makes the LinkedHashMap access-ordered: each get or put moves the key to the
     * end, so iteration starts at the least recently used entry.
     */
    private final Map<String, Bitmap> syncMap =
            Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        syncMap.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        // The result is ignored; the lookup only refreshes the key's access order.
        syncMap.get(key);
        return super.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        syncMap.remove(key);
        return super.remove(key);
    }

    @Override
    protected Bitmap removeNext() {
        // Iterating a synchronizedMap's views needs a manual lock on the map itself.
        synchronized (syncMap) {
            Iterator<Map.Entry<String, Bitmap>> it = syncMap.entrySet().iterator();
            Bitmap eldest = null;
            if (it.hasNext()) {
                Map.Entry<String, Bitmap> entry = it.next();
                eldest = entry.getValue();
                it.remove();
            }
            return eldest;
        }
    }

    @Override
    protected int getSize(Bitmap bitmap) {
        // Size in bytes, e.g. 400 row bytes × 300 rows = 120000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // The key is tracked only once the parent has accepted the bitmap, so rejected values
        // never become eviction candidates.
        if (super.put(key, value)) {
            syncMap.put(key, value);
            return true;
        } else {
            return false;
        }
    }
}
