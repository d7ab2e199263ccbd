/*
 * Persists ad configuration and running show counts as JSON strings in MMKV stores, using fastjson
 * to turn beans into text and back. Most values share one store opened with mainStoreId,
 * per-position configs live in a store keyed by position id, and the string map has a store of its
 * own. Most getters read a string and parse it; when that throws, the raw text goes to
 * StatisticsReporter and the getter falls back to null, an empty map or a fresh record. Savers
 * catch and drop exceptions, and the three show-record savers serialize on a background thread
 * through CommonCachedExecutors.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsSerializedBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.zoom.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告相关配置 缓存
 *
 */
public class AdConfigCache {

    /**
     * MMKV store id for per-position configs; inside that store each entry's key is the ad
     * position id itself.
     */
    private static final String positionStoreId = StringDecoder.decode("");
    /**
     * MMKV store id shared by most methods here; the global config also uses this same string as
     * its key within that store.
     */
    private static final String mainStoreId = StringDecoder.decode("");
    /**
     * 广告流程配置 缓存key
     */
    private static final String loaderConfigKey = StringDecoder.decode("");
    /**
     * String Map 缓存key
     */
    private static final String stringMapKey = StringDecoder.decode("");
    /**
     * 广告源id配置 缓存key
     */
    private static final String sourceIdConfigKey = StringDecoder.decode("");

    /**
     * 高ecpm广告位 缓存key
     */
    private static final String highEcpmConfigKey = StringDecoder.decode("");

    /**
     * 广告位展示记录 缓存key
     */
    private static final String positionShowRecordKey = StringDecoder.decode("");

    /**
     * 素材类型展示记录 缓存key
     */
    private static final String typeShowRecordKey = StringDecoder.decode("");

    /**
     * 广告来源展示记录 缓存key
     */
    private static final String sourceShowRecordKey = StringDecoder.decode("");

    /**
     * Writes the global config as JSON into the main store, under the key mainStoreId.
     */
    public static void saveGlobalConfig(GlobalConfigBean globalConfig) {
        if (globalConfig == null) {
            return;
        }

        // Because of this early return, an empty config never replaces a non-empty one that was
        // saved earlier.
        if (globalConfig.configs == null || globalConfig.configs.isEmpty()) {
            // 配置为空的，不存储
            return;
        }

        // A failure while opening the store or serializing is dropped, so the caller gets no
        // signal that nothing was written.
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            mmkvWithID.encode(mainStoreId, JSON.toJSONString(globalConfig));
        } catch (Exception e) {
        }
    }

    public static GlobalConfigBean getGlobalConfig() {
        // Declared before the try so the catch can attach whatever text was read; it stays null if
        // the store itself failed to open.
        String globalConfigJson = null;
        GlobalConfigBean globalConfigBean = null;
        try {
            MMKV mmkv = MmkvUtils.getMmkv(mainStoreId);
            globalConfigJson = mmkv.decodeString(mainStoreId, null);
            globalConfigBean = JSON.parseObject(globalConfigJson, GlobalConfigBean.class);
        } catch (Exception e) {
            // Passes the raw text and a reason to StatisticsReporter; the method then still
            // returns null.
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = globalConfigJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }
        return globalConfigBean;
    }

    /**
     * Reads the loader config from the main store under loaderConfigKey; if reading or parsing
     * throws, the raw text is reported and null is returned.
     */
    public static AdLoaderConfigBean getAdLoaderConfig() {
        AdLoaderConfigBean strategyInfoList = null;
        String strategyInfoListJson = null;
        try {
            MMKV mmkv = MmkvUtils.getMmkv(mainStoreId);
            strategyInfoListJson = mmkv.decodeString(loaderConfigKey, null);
            strategyInfoList = JSON.parseObject(strategyInfoListJson, AdLoaderConfigBean.class);
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = strategyInfoListJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }
        return strategyInfoList;
    }

    /**
     * A null config is ignored and the stored one stays untouched; any other value overwrites the
     * previous JSON under loaderConfigKey.
     */
    public static void saveAdLoaderConfig(AdLoaderConfigBean strategyInfoList) {
        if (strategyInfoList == null) {
            return;
        }

        try {
            MMKV mmkv = MmkvUtils.getMmkv(mainStoreId);
            String strategyInfoListJson = JSON.toJSONString(strategyInfoList);
            mmkv.encode(loaderConfigKey, strategyInfoListJson);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the string map from its own MMKV store, opened with stringMapKey as both id and key,
     * so it is kept apart from the main store.
     */
    public static Map<String, String> getStringMap() {
        Map<String, String> stringMap = null;
        String stringMapJson = null;
        try {
            MMKV mmkv = MmkvUtils.getMmkv(stringMapKey);
            stringMapJson = mmkv.decodeString(stringMapKey, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> type
            // arguments at run time, so fastjson can build a typed map.
            stringMap = JSON.parseObject(stringMapJson, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = stringMapJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }
        return stringMap;
    }

    /**
     * Overwrites the whole stored map with the given one, written as passed with no null or empty
     * check.
     */
    public static void saveStringMap(Map<String, String> stringMap) {
        try {
            MMKV mmkv = MmkvUtils.getMmkv(stringMapKey);
            String stringMapJson = JSON.toJSONString(stringMap);
            mmkv.encode(stringMapKey, stringMapJson);
        } catch (Exception e) {
        }
    }

    /**
     * 广告位请求配置信息
     *
     * @param adPositionId 广告位id
     * @return 广告位配置信息
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {
        // Reads one position's config from the per-position store, using the position id as the
        // key.
        PositionConfigBean adParams = null;
        String adParamJsonStr = null;

        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(positionStoreId);
            adParamJsonStr = mmkvWithID.decodeString(adPositionId, null);
            // A missing entry returns null at once without a statistics report, since it is not a
            // parse failure.
            if (adParamJsonStr == null) {
                return null;
            }

            adParams = JSON.parseObject(adParamJsonStr, PositionConfigBean.class);
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            // Unlike the other reports, this one carries the position id, so the failing entry can
            // be identified.
            statisticsSerializedBean.key = adPositionId;
            statisticsSerializedBean.json = adParamJsonStr;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }

        // Configs read from this store are flagged with setCache(true); after a parse failure
        // adParams is still null and this step is skipped.
        if (adParams != null) {
            adParams.setCache(true);
        }

        return adParams;
    }

    /**
     * 保存广告位请求配置信息
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean positionConfigBean) {
        // Serializes the config and stores it under the position id, replacing any earlier entry
        // for that id; failures are dropped.
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(positionStoreId);
            String adParamJsonStr = JSON.toJSONString(positionConfigBean);
            mmkvWithID.encode(adPositionId, adParamJsonStr);
        } catch (Exception e) {
        }
    }

    /**
     * 按平台名（大写）索引的广告源id配置
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigMap() {
        // Created up front so the method returns an empty map, never null, when nothing is stored
        // or anything throws; failures here are not reported.
        Map<String, AdSourceIDConfig> adSourceIdConfigMap = new HashMap<>();
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            // The stored text is what saveSourceIdConfigJson wrote after decrypting, and it is
            // parsed here as a JSON array of AdSourceIDConfig.
            String sourceIdConfigListJson = mmkvWithID.decodeString(sourceIdConfigKey);
            List<AdSourceIDConfig> adSourceIDList = JSON.parseArray(sourceIdConfigListJson, AdSourceIDConfig.class);
            if (adSourceIDList != null) {
                for (AdSourceIDConfig sourceIDConfig : adSourceIDList) {
                    // Entries without a platform are skipped. Keys are upper-cased, so callers
                    // must look up with upper-case names, and when two entries differ only in case
                    // the later one wins: platforms "abc" then "ABC" leave only the second under
                    // "ABC".
                    if (sourceIDConfig.platform != null) {
                        adSourceIdConfigMap.put(sourceIDConfig.platform.toUpperCase(), sourceIDConfig);
                    }
                }
            }
        } catch (Exception e) {
        }
        return adSourceIdConfigMap;
    }

    /**
     * Takes the encrypted config text, decrypts it with EncryptedConfigParser and stores the
     * result under sourceIdConfigKey; null or empty input leaves the stored value as it was, and
     * decryption errors are dropped.
     */
    public static void saveSourceIdConfigJson(String sourceIdConfigJson) {
        try {
            if (!TextUtils.isEmpty(sourceIdConfigJson)) {
                MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
                String decrypt = EncryptedConfigParser.decrypt(sourceIdConfigJson);
                mmkvWithID.encode(sourceIdConfigKey, decrypt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Never returns null: when nothing is stored, the text is empty or parsing fails, a fresh
     * record stamped with the current time and an empty count map is returned. The fresh record is
     * not saved here; callers persist it with savePositionShowRecordAsync.
     */
    @NonNull
    public static PositionShowRecord getPositionShowRecord() {
        PositionShowRecord positionShowRecord = null;
        String positionShowRecordJson = null;
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            positionShowRecordJson = mmkvWithID.decodeString(positionShowRecordKey);
            // Empty text is not parsed, so it falls through to the fresh record below.
            if (!TextUtils.isEmpty(positionShowRecordJson)) {
                positionShowRecord = JSON.parseObject(positionShowRecordJson, PositionShowRecord.class);
            }
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = positionShowRecordJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }

        if (positionShowRecord == null) {
            positionShowRecord = new PositionShowRecord();
            positionShowRecord.creationTime = System.currentTimeMillis();
            positionShowRecord.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // Repairs a parsed record whose JSON lacked the map and keeps its creationTime, so callers
        // can update counts without null checks.
        if (positionShowRecord.adPositionCurrentShowCountMap == null) {
            positionShowRecord.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return positionShowRecord;
    }

    /**
     * Serialization runs later on a background thread, so the saved JSON reflects the record as it
     * is when the task runs, including changes made after this call returns. ConcurrentHashMap
     * lets the map be iterated while another thread updates counts.
     */
    public static void savePositionShowRecordAsync(PositionShowRecord positionShowRecord) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
                String positionShowRecordJson = JSON.toJSONString(positionShowRecord);
                mmkvWithID.encode(positionShowRecordKey, positionShowRecordJson);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Like getPositionShowRecord, falls back to a fresh record stamped with the current time when
     * nothing is stored or parsing throws, so the result is never null and none of its three maps
     * are null.
     */
    public static TypeShowRecord getTypeShowRecord() {
        TypeShowRecord typeShowRecord = null;
        String typeShowRecordJson = null;
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            typeShowRecordJson = mmkvWithID.decodeString(typeShowRecordKey);
            typeShowRecord = JSON.parseObject(typeShowRecordJson, TypeShowRecord.class);
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = typeShowRecordJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }

        if (typeShowRecord == null) {
            typeShowRecord = new TypeShowRecord();

            typeShowRecord.creationTime = System.currentTimeMillis();
            typeShowRecord.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowRecord.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowRecord.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        // Each map is checked on its own because the stored JSON may carry some maps and not
        // others.
        if (typeShowRecord.todayTypeShowCountMap == null) {
            typeShowRecord.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowRecord.totalTypeShowCountMap == null) {
            typeShowRecord.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowRecord.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowRecord.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return typeShowRecord;
    }

    /**
     * Writes the type record on a background thread under typeShowRecordKey; the JSON reflects the
     * record as it is when the task runs.
     */
    public static void saveTypeShowRecordAsync(TypeShowRecord typeShowRecord) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
                String typeShowRecordJson = JSON.toJSONString(typeShowRecord);
                mmkvWithID.encode(typeShowRecordKey, typeShowRecordJson);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Returns the source show record, never null: a missing or unparsable record is replaced by a
     * fresh one with the current time and an empty map, and a missing map is filled in.
     */
    public static SourceShowRecord getSourceShowRecord() {
        String sourceShowRecordJson = null;
        SourceShowRecord sourceShowRecord = null;
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            sourceShowRecordJson = mmkvWithID.decodeString(sourceShowRecordKey);
            sourceShowRecord = JSON.parseObject(sourceShowRecordJson, SourceShowRecord.class);
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = sourceShowRecordJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }

        if (sourceShowRecord == null) {
            sourceShowRecord = new SourceShowRecord();
            sourceShowRecord.creationTime = System.currentTimeMillis();
            sourceShowRecord.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (sourceShowRecord.todaySourcesShowCountMap == null) {
            sourceShowRecord.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        return sourceShowRecord;
    }

    /**
     * Background save under sourceShowRecordKey; exceptions inside the task are dropped, so the
     * caller never sees a failed write.
     */
    public static void saveSourceShowRecordAsync(SourceShowRecord sourceShowRecord) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
                String sourceShowRecordJson = JSON.toJSONString(sourceShowRecord);
                mmkvWithID.encode(sourceShowRecordKey, sourceShowRecordJson);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Returns the high eCPM position config or null; unlike the show records there is no default
     * object, so callers must handle null.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        String highEcpmJson = null;
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            highEcpmJson = mmkvWithID.decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(highEcpmJson, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            StatisticsSerializedBean statisticsSerializedBean = new StatisticsSerializedBean();
            statisticsSerializedBean.json = highEcpmJson;
            statisticsSerializedBean.reason = StringDecoder.decode("");
            StatisticsReporter.reportSerializedBean(statisticsSerializedBean);
        }

        return highEcpmPositionConfigBean;
    }

    /**
     * Overwrites the stored config under highEcpmConfigKey with whatever is passed, with no null
     * check first.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {
            MMKV mmkvWithID = MmkvUtils.getMmkv(mainStoreId);
            String highEcpmJson = JSON.toJSONString(highEcpmPositionConfigBean);
            mmkvWithID.encode(highEcpmConfigKey, highEcpmJson);
        } catch (Exception e) {
        }
    }

    /**
     * 广告位实时展示记录数据结构
     */
    public static class PositionShowRecord {

        /**
         * 记录创建的时间戳
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个广告位的展示次数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }


    /**
     * 素材类型实时展示记录数据结构
     */
    public static class TypeShowRecord {

        /**
         * 记录创建的时间戳
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 按类型：当天每种类型的广告展示次数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 按类型：当天每种类型的广告展示次数（不含Bingomobi）
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        /**
         * 按类型：总共每种类型的广告展示次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }


    /**
     * 广告来源实时展示记录数据结构
     */
    public static class SourceShowRecord {

        /**
         * 记录创建的时间戳
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 按来源：当天每个广告来源的展示次数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }
}
