/*
 * Wraps an AdLoader with the moment it entered the cache, taken from the monotonic elapsedRealtime
 * clock, and stamps that time onto the loader as well. isExpired checks the entry's age against
 * the loader's expiry setting in minutes. compareTo orders entries by ascending priority and then
 * ascending weight, so a sorted collection puts the smallest priority value first.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.zoom.SecureStrings;

/**
 * 缓存广告信息
 *
 */
public class CachedAdLoader implements Comparable<CachedAdLoader> {
    public final AdLoader loader;
    /** 加入缓存的时间毫秒 */
    private final long loadTimeMillis;

    private CachedAdLoader(AdLoader loader, long loadTimeMillis) {
        this.loader = loader;
        this.loadTimeMillis = loadTimeMillis;
        loader.setCacheTime(loadTimeMillis);
    }

    public static CachedAdLoader create(AdLoader loader) {
        long loadTimeMillis = SystemClock.elapsedRealtime();
        return new CachedAdLoader(loader, loadTimeMillis);
    }

    @Override
    public String toString() {
        return SecureStrings.decrypt("") + loader.getPriorityS() +
                SecureStrings.decrypt("") + loader.getWeightL() +
                SecureStrings.decrypt("") + loader.getPositionId() +
                SecureStrings.decrypt("") + loader.getSource().getSourceType() +
                SecureStrings.decrypt("") + loader.getEcpm() +
                '}';
    }

    /**
     * 广告是否已经过期
     *
     * @return true: 已经过期
     */
    public boolean isExpired() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // 广告缓存的过期时间（分钟）
        int cacheExpireTime = loader.getCacheExpireTime();
        // 广告缓存已经过的时间
        long timePass = elapsedRealtime - loadTimeMillis;
        // 是否已经过期
        return timePass >= cacheExpireTime * 60L * 1000L;
    }

    @Override
    public int compareTo(CachedAdLoader o) {
        AdLoader loader = this.loader;
        AdLoader loader2 = o.loader;
        if (loader == loader2) {
            return 0;
        }

        if (loader.getPriorityS() < loader2.getPriorityS()) {
            // 优先级小的排在前面
            return -1;
        }
        if (loader.getPriorityS() > loader2.getPriorityS()) {
            // 优先级大的排在后面
            return 1;
        }
        // 优先级一样的情况下，看权重，权重小的排在前面
        if (loader.getWeightL() < loader2.getWeightL()) {
            return -1;
        }
        if (loader.getWeightL() > loader2.getWeightL()) {
            return 1;
        }
        // 最后按hashCode比较
        return Integer.compare(loader.hashCode(), loader2.hashCode());
    }
}
