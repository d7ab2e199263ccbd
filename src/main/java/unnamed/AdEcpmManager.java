/*
 * Keeps a running estimate of the day's ad revenue and reports changes to it. When a loader
 * reports an ad, recordLoaderEcpm picks a price: the loader's own eCPM if it is nonzero, otherwise
 * a price from server tables. fetchAdData fills those tables from the ad config controller, or
 * from the last cached response if the request fails. updateAccumulated adds the price to the
 * day's total under the write lock and derives a scaled value. It fires the callback when that
 * value changes and saves the day's state to MMKV as JSON, which the private constructor restores
 * at startup.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfigData;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告价格管理器
 */
public class AdEcpmManager implements AdLoadListener2 {

    /**
     * Tag for each debug line written by updateAccumulated.
     */
    private static final String LOG_TAG = SecureStrings.decrypt("");


    /**
     * Saved daily state: accumulativeARPU holds lastEcpm and cacheDayARPU holds lastUpdateDate, as
     * written in updateAccumulated and read back in the constructor.
     */
    private static class EcpmCacheData {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Copies the four values into a fresh holder so fastjson writes them under the JSON names
         * fixed by the annotations.
         */
        public static String toJson( int currentAdShowCount,
                                     String accumulativeEcpm,
                                     String accumulativeArpu,
                                     String cacheDayArpu) {
            EcpmCacheData cacheData = new EcpmCacheData();
            cacheData.currentAdShowCount = currentAdShowCount;
            cacheData.accumulativeEcpm = accumulativeEcpm;
            cacheData.accumulativeArpu = accumulativeArpu;
            cacheData.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(cacheData);
        }
    }

    // region 请求广告价格，初始化，缓存
    private final Map<String, Map<String, String>> ecpmByPosition = new HashMap<>(); // 根据广告源和广告位id获取对应的ecpm

    /**
     * Filled by fetchAdData. No code here ever clears either map, and a type is only added when
     * absent, so each type keeps the first price it received.
     */
    private final Map<Integer, String> ecpmByType = new HashMap<>(); // 根据广告位类型获取预估的ecpm

    /**
     * Held only by updateAccumulated, around the read-modify-write of the counters and their saved
     * copy.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(); // 读写锁

    /**
     * Stays -1 until a config response succeeds, and findEcpm skips its daily reload check while
     * it is -1; onSuccess sets it to 0 or to the success time.
     */
    private long lastRefreshTime = -1; // 最后一次刷新广告价格的时间

    private static final String PREF_KEY_AD_COUNT = SecureStrings.decrypt("");
    /**
     * Holds the day string checked by checkAndMarkToday; updateAccumulated rewrites it whenever a
     * new day starts.
     */
    private static final String PREF_KEY_DATE = SecureStrings.decrypt("");
    /**
     * Holds the EcpmCacheData JSON written after each recorded ad.
     */
    private static final String PREF_KEY_STATE = SecureStrings.decrypt("");
    private static final String PREF_KEY_CONFIG = SecureStrings.decrypt("");
    /**
     * Formatting the current time with this pattern gives the day key that isSameDate and
     * checkAndMarkToday compare.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(SecureStrings.decrypt(""), Locale.getDefault());
    /**
     * One store holds the day key, the saved daily state and the cached config response.
     */
    private final MMKV kvStore = MMKVUtils.mmkvWithID(SecureStrings.decrypt(""));


    /**
     * Returns true when the stored day equals today. If nothing is stored yet, it stores today and
     * also returns true, so the first record ever counts as today.
     */
    private boolean checkAndMarkToday() {
        String lastCacheDate = kvStore.getString(PREF_KEY_DATE, null);
        if (TextUtils.isEmpty(lastCacheDate)) {
            kvStore.putString(PREF_KEY_DATE, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return lastCacheDate.equals(dateFormat.format(System.currentTimeMillis()));
    }


    /**
     * 单例模式
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialized once, on the first getInstance call, which also runs the
         * constructor's MMKV restore.
         */
        private static final AdEcpmManager INSTANCE = new AdEcpmManager();
    }

    /**
     * 获取单例
     */
    public static AdEcpmManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    // region 广告价格相关的变量

    private int showCount = 0; // 当日广告展示的次数
    /**
     * Sum of every price recorded since the day began; the constructor makes sure it is never
     * null.
     */
    private BigDecimal accumulatedEcpm; // 当前累计ecpm，初始值为0

    /**
     * Last calcECPM; updateAccumulated compares the new value with it to decide whether the
     * callback fires.
     */
    private BigDecimal lastEcpm; // 最后当日的ecpm

    /**
     * Null until the first record or restore. A null date fails isSameDate, so the first record
     * starts a fresh day.
     */
    private String lastUpdateDate; // 上次更新的日期

    // endregion

    /**
     * 是否相同的日期
     *
     * @param date 日期
     */
    private boolean isSameDate(String date) {
        // A missing date counts as another day.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * 异步回调
     *
     * @param callback 回调
     */
    public void getEcpmAsync(int positionType, String source, String positionId, double defaultEcpm, EcpmCallback callback) {
        // A nonzero defaultEcpm is returned as is, with no lookup; only zero triggers a search of
        // the tables.
        if (defaultEcpm == 0) {
            BigDecimal ecpm = findEcpm(positionType, source, positionId, false);
            if (ecpm != null) {
                callback.onResult(ecpm);
                return;
            }
            // On a miss, the code fetches the config and looks again. It answers 0 if the price is
            // still missing or the request fails.
            fetchAdData(new ICommonRequestListener<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    BigDecimal ecpm = findEcpm(positionType, source, positionId, false);
                    if (ecpm != null) {
                        callback.onResult(ecpm);
                        return;
                    }
                    callback.onResult(BigDecimal.valueOf(0));
                }

                @Override
                public void onFail(String message) {
                    callback.onResult(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onResult(BigDecimal.valueOf(defaultEcpm));
        }
    }

    /**
     * force=true with both tables empty starts a reload and returns null. Otherwise it looks up
     * source and positionId first, then positionType, parsing the stored string into BigDecimal.
     */
    private BigDecimal findEcpm(int positionType, String source, String positionId, boolean force) {
        if (force) {
            boolean requestAdData = false;
            if (ecpmByPosition.isEmpty() && ecpmByType.isEmpty()) {
                //  直接请求
                requestAdData = true;
            }
            if (requestAdData) {
                this.reloadAdData();
                return null;
            }
        }
        // 是否更新广告
        boolean requestAdData = false;
        // 如果广告价格最后更新时间不是同一天，请求广告接口
        if (lastRefreshTime != -1 && !TimeCompat.isSameDay(lastRefreshTime, System.currentTimeMillis())) {
            // Reached only after a success on an earlier day. The reload starts when the hour is
            // 12 or later and the minute is at least resetMinute: with resetMinute 19, 13:25
            // qualifies and 13:05 does not.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (hour >= 12 && minute >= resetMinute) {
                requestAdData = true;
            }
        }
        if (requestAdData) {
            // The lookup below reads the tables as they are when this call returns.
            this.reloadAdData();
        }

        if (!ecpmByPosition.isEmpty() && ecpmByPosition.containsKey(source)) {
            Map<String, String> ecpmMap = ecpmByPosition.get(source);
            if (ecpmMap != null) {
                String ecpmValue = ecpmMap.get(positionId);
                if (ecpmValue != null) {
                    return new BigDecimal(ecpmValue);
                }
            }
        }
        if (!ecpmByType.isEmpty() && ecpmByType.containsKey(positionType)) {
            String ecpmValue = ecpmByType.get(positionType);
            if (ecpmValue != null) {
                return new BigDecimal(ecpmValue);
            }
        }
        // Null means neither table holds a price for this ad.
        return null;
    }


    public BigDecimal getEcpm(int positionType, String source, String positionId){
        // Forced lookup: with empty tables it asks for data and answers null this time.
        return findEcpm(positionType, source, positionId, true);
    }

    /**
     * 获取最后一次更新的ecpm
     */
    public BigDecimal getLastEcpm() {
        return lastEcpm;
    }

    // endregion

    // region 请求广告数据

    private final int resetMinute;

    /**
     * 私有构造器
     */
    private AdEcpmManager() {
        // 从本地恢复上次更新的日期和累计ECPM
        String cacheData = kvStore.getString(SecureStrings.decrypt(""), null);
        // Restores the day's counters from the saved JSON; the restored date decides later whether
        // they are still valid.
        if (!TextUtils.isEmpty(cacheData)) {
            EcpmCacheData data = JSON.parseObject(cacheData, EcpmCacheData.class);
            if (data != null) {
                showCount = data.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(data.accumulativeEcpm);
                lastEcpm = new BigDecimal(data.accumulativeArpu);
                lastUpdateDate = data.cacheDayArpu;
            }
        }

        // Without saved state the totals start at zero, so add and compareTo never see null.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }

        // The Android ID hash gives a per-device minute from 12 to 21: a hashCode of -37 gives -7,
        // then 7, so resetMinute is 19.
        int hash = Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10;
        hash = Math.abs(hash);
        resetMinute = 12 + hash;
    }


    /**
     * 请求广告数据，用于计算ecpm
     */
    private void fetchAdData(final ICommonRequestListener<Integer> listener) {
        // Sends the config request. handleData merges a response, or the cached copy on failure,
        // into both tables, then tells the optional listener.
        AdConfigController.getInstance(SceneAdSdk.getApplication()).requestEcpmConfig(new ICommonRequestListener<EcpmConfigData>() {

            // A null response reports failure to the listener and leaves the tables untouched.
            private void handleData(EcpmConfigData data) {
                if (data == null) {
                    if (listener != null) {
                        listener.onFail(SecureStrings.decrypt(""));
                    }
                    return;
                }

                if (data.sourceEcpmList != null) {
                    // Copying into a ConcurrentSkipListSet walks the items in their natural order
                    // and drops any item that compares equal to one already seen.
                    for (EcpmConfigData.SourceEcpm item : new ConcurrentSkipListSet<>(data.sourceEcpmList)) {
                        if (item == null) {
                            continue;
                        }
                        if (item.source != null) {
                            Map<String, String> source;
                            if (ecpmByPosition.containsKey(item.source)) {
                                source = ecpmByPosition.get(item.source);
                                if (source == null) {
                                    source = new HashMap<>();
                                    ecpmByPosition.put(item.source, source);
                                }
                                if (!source.containsKey(item.positionId)) {
                                    source.put(item.positionId, (String) item.ecpm);
                                }
                            } else {
                                source = new HashMap<>();
                                ecpmByPosition.put(item.source, source);
                            }
                            source.put(item.positionId, (String) item.ecpm);
                        }
                    }
                }

                if (data.typeEcpmList != null) {
                    for (EcpmConfigData.TypeEcpm item : new ConcurrentSkipListSet<>(data.typeEcpmList)) {
                        // Types already present keep their old price.
                        if (!ecpmByType.containsKey(item.positionType)) {
                            ecpmByType.put(item.positionType, item.ecpm);
                        }
                    }
                }

                if (listener != null) {
                    // getEcpmAsync ignores the value passed here; it only looks the price up
                    // again.
                    listener.onSuccess(200);
                }
            }

            // Falls back to the last cached response, so a failed request can still fill the
            // tables after a restart.
            @Override
            public void onFail(String errorCode) {
                // 尝试读取缓存
                String cacheData = kvStore.getString(SecureStrings.decrypt(""), null);
                if (!TextUtils.isEmpty(cacheData)) {
                    EcpmConfigData cache = JSON.parseObject(cacheData, EcpmConfigData.class);
                    if (cache != null) {
                        handleData(cache);
                        return;
                    }
                }
                handleData(null);
            }

            @Override
            public void onSuccess(EcpmConfigData itemData) {
                handleData(itemData);
                // The response is cached only after handleData has merged it, for use by onFail
                // later.
                kvStore.putString(SecureStrings.decrypt(""), JSON.toJSONString(itemData));
                // It stays 0 unless the response comes at or after 12:12. Time 0 is never on the
                // same day as now, so findEcpm will reload again within its afternoon window.
                lastRefreshTime = 0L;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastRefreshTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 重新加载广告数据
     */
    public void reloadAdData() {
        // Reload with no listener: only the tables and cache are updated.
        this.fetchAdData(null);
    }

    // endregion

    /**
     * 更新广告价格和累积展示次数
     */
    private void recordEcpm(int positionType, String source, String positionId, double ecpm, AdLoadCallback callback) {
        // 根据ecpm优先顺序获取ecpm
        this.getEcpmAsync(positionType, source, positionId, ecpm, (result) -> updateAccumulated(positionId, callback, result));
    }

    /**
     * 更新累积ecpm和显示次数
     *
     * @param positionId 广告位的id
     * @param callback   更新ecpm的回调
     * @param ecpm       此次更新的ecpm
     */
    private void updateAccumulated(String positionId, AdLoadCallback callback, BigDecimal ecpm) {
        // Serializes concurrent records so the count, the sum and the saved JSON stay consistent.
        lock.writeLock().lock();
        try {
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + positionId);
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + ecpm);
            // On a new day the counters restart from zero before this ad is added.
            if (!isSameDate(lastUpdateDate)) {
                // A new day's record: checkAndMarkToday compares with this day from now on.
                kvStore.putString(PREF_KEY_DATE, dateFormat.format(System.currentTimeMillis()));
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                lastEcpm = new BigDecimal(0);
            }
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + showCount);
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + accumulatedEcpm.toString());
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + lastEcpm.toString());
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(ecpm);
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + showCount);
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + accumulatedEcpm.toString());

            // 计算新的ECPM
            final BigDecimal calcECPM = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            // calcECPM is accumulatedEcpm × 100 / 1000, kept to three decimals and rounded away
            // from zero: a total of 12.5 gives 1.250, and 0.00123 gives 0.001.
            LogUtils.logd(LOG_TAG, SecureStrings.decrypt("") + calcECPM.toString());

            // The callback fires only when the stored day is today or unset and the value differs
            // from the last one.
            if (checkAndMarkToday()) {
                LogUtils.logd(LOG_TAG, SecureStrings.decrypt(""));
                if (calcECPM.compareTo(lastEcpm) != 0) {
                    LogUtils.logd(LOG_TAG, SecureStrings.decrypt(""));
                    if (callback != null) {
                        callback.onEcpmUpdated(calcECPM.toString());
                    }
                }
            } else {
                LogUtils.logd(LOG_TAG, SecureStrings.decrypt(""));
            }

            LogUtils.logd(LOG_TAG, SecureStrings.decrypt(""));
            // lastEcpm advances even when no callback fired, so the next comparison is always
            // against the latest value.
            lastEcpm = calcECPM;
            lastUpdateDate = dateFormat.format(System.currentTimeMillis());// 上次更新的日期;
            String data = EcpmCacheData.toJson(showCount, accumulatedEcpm.toString(), lastEcpm.toString(), lastUpdateDate);
            // Saved after every record, so a restart on the same day resumes these totals.
            kvStore.putString(PREF_KEY_STATE, data);
        } finally {
            lock.writeLock().unlock();
        }

    }


    /**
     * Receives the price chosen by getEcpmAsync: a nonzero default, a table price or 0.
     */
    public interface EcpmCallback {
        void onResult(BigDecimal ecpm);
    }

    @Override
    public void registerCallback(AdLoadCallback callback) {

    }

    @Override
    public void recordLoaderEcpm(AdLoader loader, AdLoadCallback callback) {
        // Without a loader there is no ad to count.
        if (loader == null) {
            return;
        }
        // The loader's eCPM is passed as the default, so a nonzero loader price skips the table
        // lookup.
        recordEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
