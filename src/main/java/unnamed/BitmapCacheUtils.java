/*
 * Static helpers for a bitmap memory cache whose keys are built as an image URI plus "_" plus
 * "widthxheight". Key building, prefix lookups and prefix removal all scan the cache's full key
 * set, and the comparator orders keys by the part before the size suffix.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BitmapCacheUtils {

    private static final String WIDTH_AND_HEIGHT_SEPARATOR = "x";
    private static final String URI_AND_SIZE_SEPARATOR = "_";

    private BitmapCacheUtils() {
    }

    /**
     * Matching keys are collected first and removed in a second pass, so the cache is not changed
     * while its keys are being iterated.
     */
    public static void removeWithPrefix(String str, MemoryCache bitmapCache) {
        List<String> list = new ArrayList<>();
        for (String s : bitmapCache.keys()) {
            if (s.startsWith(str)) {
                list.add(s);
            }
        }

        for (String s : list) {
            bitmapCache.remove(s);
        }

    }

    /**
     * For example, "img.png" with a 100 by 200 size gives "img.png_100x200".
     */
    public static String buildCacheKey(String str, ImageSize imageSize) {
        return (new StringBuilder(str)).append(URI_AND_SIZE_SEPARATOR).append(imageSize.getWidth()).append(WIDTH_AND_HEIGHT_SEPARATOR).append(imageSize.getHeight()).toString();
    }

    /**
     * A prefix of "img.png_" matches every cached size of that image. Each value comes from a
     * separate get call per key.
     */
    public static List<Bitmap> getBitmapsWithPrefix(String prefix, MemoryCache bitmapCache) {
        List<Bitmap> list = new ArrayList<>();
        for (String s : bitmapCache.keys()) {
            if (s.startsWith(prefix)) {
                list.add(bitmapCache.get(s));
            }
        }

        return list;
    }

    public static List<String> getKeysWithPrefix(String prefix, MemoryCache bitmapCache) {
        List<String> list = new ArrayList<>();
        for (String s : bitmapCache.keys()) {
            if (s.startsWith(prefix)) {
                list.add(s);
            }
        }

        return list;
    }

    /**
     * This comparator ignores the size, so "img.png_100x200" and "img.png_50x50" compare as equal.
     * A key with no "_" makes lastIndexOf return -1, and substring then throws.
     */
    public static Comparator<String> getCacheKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.substring(0, lhs.lastIndexOf(URI_AND_SIZE_SEPARATOR)).compareTo(rhs.substring(0, rhs.lastIndexOf(URI_AND_SIZE_SEPARATOR)));
            }
        };
    }
}
