/*
 * Bitmap memory cache that, when LimitedMemoryCache needs space, evicts the bitmap read least
 * often. put starts a bitmap's count at 0, each get adds one, and removeNext scans all counts for
 * the smallest. remove and clear drop counts along with the entries.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 使用频率高的优先在内存缓存中
 */
public class UsageCountMemoryCache extends LimitedMemoryCache {

    /**
     * 每个 Bitmap 被读取的次数
     */
    private final Map<Bitmap, Integer> useCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public UsageCountMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        useCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        Bitmap bitmap = super.get(key);
        if (null != bitmap) {
            // Only bitmaps still tracked are counted, so one already taken by removeNext is not
            // added back.
            Integer count = useCounts.get(bitmap);
            if (null != count) {
                useCounts.put(bitmap, count + 1);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is looked up before super.remove so its count can be dropped; this lookup
        // goes through super.get and adds no use.
        Bitmap value = super.get(key);
        if (null != value) {
            useCounts.remove(value);
        }
        return super.remove(key);
    }

    @Override
    protected Bitmap removeNext() {
        // Ties keep the first bitmap met in HashMap iteration order, and with no tracked bitmaps
        // the result is null.
        Bitmap minBitmap = null;
        Integer minCount = null;
        Set<Map.Entry<Bitmap, Integer>> set = useCounts.entrySet();
        // 遍历同步集合时需要手动加锁
        synchronized (useCounts) {
            for (Map.Entry<Bitmap, Integer> entry : set) {
                if (null == minBitmap) {
                    minBitmap = entry.getKey();
                    minCount = entry.getValue();
                } else {
                    Integer count = entry.getValue();
                    if (count < minCount) {
                        minCount = count;
                        minBitmap = entry.getKey();
                    }
                }
            }
        }
        useCounts.remove(minBitmap);
        return minBitmap;
    }

    @Override
    protected int getSize(Bitmap bitmap) {
        // Bytes per row times rows: a 100x50 ARGB_8888 bitmap has 400-byte rows, so 400 * 50 =
        // 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean put = super.put(key, value);
        // A refused put leaves the counts untouched.
        if (put) {
            useCounts.put(value, 0);
            return true;
        }
        return false;
    }
}
