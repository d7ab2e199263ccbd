package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BitmapCacheUtils {

    private static final String KEY_SEPARATOR = "x";
    private static final String DIMENSION_SEPARATOR = "_";

    private BitmapCacheUtils() {
    }

    public static void removeWithPrefix(String str, BitmapCache bitmapCache) {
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

    public static String buildCacheKey(String str, com.nostra13.universalimageloader.core.assist.u1e84 imageSize) {
        return (new StringBuilder(str)).append("_").append(imageSize.ẕ()).append("x").append(imageSize.ᾃ()).toString();
    }

    public static List<Bitmap> getBitmapsWithPrefix(String prefix, BitmapCache bitmapCache) {
        List<Bitmap> list = new ArrayList<>();
        for (String s : bitmapCache.keys()) {
            if (s.startsWith(prefix)) {
                list.add(bitmapCache.get(s));
            }
        }

        return list;
    }

    public static List<String> getKeysWithPrefix(String prefix, BitmapCache bitmapCache) {
        List<String> list = new ArrayList<>();
        for (String s : bitmapCache.keys()) {
            if (s.startsWith(prefix)) {
                list.add(s);
            }
        }

        return list;
    }

    public static Comparator<String> getCacheKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.substring(0, lhs.lastIndexOf("_")).compareTo(rhs.substring(0, rhs.lastIndexOf("_")));
            }
        };
    }
}
