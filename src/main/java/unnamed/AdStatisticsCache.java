/*
 * Process-wide, lazily created map from string keys to StatisticsAdBean values, with put to store
 * and get to look up.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatisticsCache {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdStatisticsCache instance;

    private LinkedTreeMap<String, StatisticsAdBean> beans = new LinkedTreeMap<>();

    public static AdStatisticsCache getInstance() {
        if (instance == null) {
            synchronized (AdStatisticsCache.class) {
                if (instance == null) {
                    instance = new AdStatisticsCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, StatisticsAdBean bean) {
        beans.put(key, bean);
    }

    public StatisticsAdBean get(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return beans.get(key);
    }

}
