/*
 * Persists ad configuration and show-count records as fastjson text in MMKV instances fetched
 * through MmkvHelper by cipher-produced IDs. Each loader reads a string and parses it into a bean.
 * On an exception it sends a CacheParseErrorBean holding the raw text to AdStatisticsReporter. The
 * three show-count loaders then fill in fresh objects and maps, so their callers never get null.
 * Show-count saves run through BackgroundExecutor, other saves run on the caller's thread, and
 * every save catches and drops its exceptions. The three nested classes are the JSON shapes of the
 * show-count records.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.CacheParseErrorBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCache {

    /**
     * 广告位配置缓存ID
     */
    private final static String positionCacheId = StringCipher.encode("");
    /**
     * MMKV instance ID shared by the show-count, global, ad-source, ad-config and high-ECPM
     * entries. The global config also uses this same string as its entry key.
     */
    private static final String mmkvId = StringCipher.encode("");

    /**
     * 源配置列表
     */
    private static final String keyAdSourceList = StringCipher.encode("");
    /**
     * 字符串映射（同时用作MMKV ID）
     */
    private final static String keySourceIds = StringCipher.encode("");
    /**
     * 当前广告配置内容
     */
    private static final String keyAdConfig = StringCipher.encode("");

    /**
     * 高ECPM广告库存配置
     */
    private static final String keyHighEcpm = StringCipher.encode("");

    /**
     * 广告位展示次数
     */
    private static final String keyPositionShowCounts = StringCipher.encode("");

    /**
     * 广告类型展示次数
     */
    private static final String keyTypeShowCounts = StringCipher.encode("");

    /**
     * 广告源展示次数
     */
    private static final String keySourceShowCounts = StringCipher.encode("");

    /**
     * 从MMKV读取广告位展示次数信息，读取失败或缺失时返回新建的默认值
     */
    @NonNull
    public static PositionShowCounts loadPositionShowCounts() {
        PositionShowCounts counts = null;
        String value = null;
        try {
            value = MmkvHelper.getMmkv(mmkvId)
                    .decodeString(keyPositionShowCounts);
            // Only this loader skips parsing when the entry is missing or empty; counts then stays
            // null and takes the default below.
            if (!TextUtils.isEmpty(value)) {
                counts = JSON.parseObject(value, PositionShowCounts.class);
            }
        } catch (Exception ex) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // A new record is stamped with the current time and starts with an empty concurrent map.
        if (counts == null) {
            counts = new PositionShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // A stored record whose JSON lacked the map still gets an empty one, so callers can update
        // counts without null checks.
        if (counts.adPositionCurrentShowCountMap == null) {
            counts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return counts;
    }



    /**
     * 保存广告位展示次数信息
     */
    public static void savePositionShowCounts(PositionShowCounts counts) {
        // The write is deferred to BackgroundExecutor, so it may finish after this returns.
        // Serialization happens when the task runs, so changes made to counts before then are
        // included.
        BackgroundExecutor.executeInBackground(() -> {
            try {
                MmkvHelper.getMmkv(mmkvId)
                        .encode(keyPositionShowCounts, JSON.toJSONString(counts));
            } catch (Exception ex) {
            }
        });
    }

    /**
     * 从MMKV读取广告类型展示次数信息，读取失败或缺失时返回新建的默认值
     */
    public static TypeShowCounts loadTypeShowCounts() {
        TypeShowCounts counts = null;
        String value = null;
        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvId);
            value = mmkv.decodeString(keyTypeShowCounts);
            // Unlike loadPositionShowCounts, the raw string reaches the parser even when it is
            // missing or empty.
            counts = JSON.parseObject(value, TypeShowCounts.class);
        } catch (Exception ex) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (counts == null) {
            counts = new TypeShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            counts.totalTypeShowCountMap = new ConcurrentHashMap<>();
            counts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        // Each of the three maps is checked on its own, because a stored record can lack any of
        // them.
        if (counts.todayTypeShowCountMap == null) {
            counts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (counts.totalTypeShowCountMap == null) {
            counts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (counts.todayTypeShowCountMapExcludeBingomobi == null) {
            counts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return counts;
    }

    /**
     * 保存展示次数数据
     */
    public static void saveTypeShowCounts(TypeShowCounts counts) {
        // Deferred write under this record's own key, the same way as savePositionShowCounts.
        BackgroundExecutor.executeInBackground(() -> {
            try {
                MmkvHelper.getMmkv(mmkvId)
                        .encode(keyTypeShowCounts, JSON.toJSONString(counts));
            } catch (Exception ex) {
            }
        });
    }

    /**
     * 从MMKV读取广告源展示次数信息，读取失败或缺失时返回新建的默认值
     */
    public static SourceShowCounts loadSourceShowCounts() {
        SourceShowCounts counts = null;
        String value = null;
        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvId);
            value = mmkv.decodeString(keySourceShowCounts);
            // Any exception, including one from fetching the MMKV instance, is reported, and the
            // fresh default below is used.
            counts = JSON.parseObject(value, SourceShowCounts.class);
        } catch (Exception ex) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (counts == null) {
            counts = new SourceShowCounts();
            counts.creationTime = System.currentTimeMillis();
            counts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        // Covers stored JSON that has creationTime but no map, so the returned record always has a
        // map to update.
        if (counts.todaySourcesShowCountMap == null) {
            counts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return counts;
    }

    /**
     * 保存展示次数
     */
    public static void saveSourceShowCounts(SourceShowCounts counts) {
        // Deferred background write, the same as the other two show-count saves.
        BackgroundExecutor.executeInBackground(() -> {
            try {
                MmkvHelper.getMmkv(mmkvId)
                        .encode(keySourceShowCounts, JSON.toJSONString(counts));
            } catch (Exception ex) {
            }
        });
    }


    /**
     * 获取广告位对应的广告位配置
     *
     * @param id 广告位ID
     * @return 返回此广告位的配置信息
     */
    public static PositionConfigBean loadPositionConfig(String id) {
        PositionConfigBean config = null;
        String value = null;
        try {
            // Each ad position is its own entry in the positionCacheId instance, keyed by the
            // position id. A missing entry returns null at once and sends no error report.
            value = MmkvHelper.getMmkv(positionCacheId).decodeString(id, null);
            if (value == null) {
                return null;
            }
            config = JSON.parseObject(value, PositionConfigBean.class);
        } catch (Exception e) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.key = id;
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Beans read from the cache are marked with setCache(true). After a parse error config is
        // still null, so null is returned unmarked.
        if (config != null) {
            config.setCache(true);
        }
        return config;
    }


    /**
     * 保存广告位配置
     */
    public static void savePositionConfig(String id, PositionConfigBean position) {
        try {
            // Writes synchronously on the calling thread, unlike the show-count saves.
            MmkvHelper.getMmkv(positionCacheId).encode(id, JSON.toJSONString(position));
        } catch (Exception e) {
        }
    }


    /**
     * 获取缓存的全局配置
     *
     * @return 返回全局配置
     */
    public static GlobalConfigBean loadGlobalConfig() {
        GlobalConfigBean globalConfigBean = null;
        String cacheText = null;
        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvId);
            // The entry key is mmkvId itself, the same string that selects the instance.
            cacheText = mmkv.decodeString(mmkvId, null);
            globalConfigBean = JSON.parseObject(cacheText, GlobalConfigBean.class);
        } catch (Exception ex) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = cacheText;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Returns null when nothing is stored or parsing fails, so callers must handle a missing
        // global config.
        return globalConfigBean;
    }

    /**
     * 缓存当前配置，配置列表为空时不保存
     */
    public static void saveGlobalConfig(GlobalConfigBean bean) {
        // A config with no entries is ignored, so it cannot replace the last non-empty cached
        // config.
        if (bean == null || bean.configs == null || bean.configs.isEmpty()) {
            return;
        }

        try {
            MmkvHelper.getMmkv(mmkvId).encode(mmkvId, JSON.toJSONString(bean));
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告ID配置列表
     *
     * @return 返回以大写平台名为键的广告ID配置
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        // A fresh map is returned on every call, even on failure. An exception returns whatever
        // entries were added before it and sends no report.
        Map<String, AdSourceIDConfig> configsMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvId);
            String configStr = mmkv.decodeString(keyAdSourceList);
            List<AdSourceIDConfig> list = JSON.parseArray(configStr, AdSourceIDConfig.class);
            if (list != null) {
                for (AdSourceIDConfig adSourceIDConfig : list) {
                    String platform = adSourceIDConfig.platform;
                    // Entries without a platform are skipped. Keys are upper-cased, so platforms
                    // "abc" and "ABC" both land on key "ABC" and the later list entry wins.
                    if (platform != null) {
                        configsMap.put(platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception e) {
        }
        return configsMap;
    }

    /**
     * @return 返回缓存的字符串映射
     */
    public static Map<String, String> loadStringMap() {
        Map<String, String> map = null;
        String value = null;
        try {
            // keySourceIds names both the MMKV instance and the key inside it.
            value = MmkvHelper.getMmkv(keySourceIds).decodeString(keySourceIds, null);
            map = JSON.parseObject(value, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception ex) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Null when nothing is stored or the JSON cannot be parsed as a string-to-string map.
        return map;
    }

    /**
     * 保存字符串映射
     */
    public static void saveStringMap(Map<String, String> list) {
        try {
            // The map goes to its own MMKV instance rather than the shared mmkvId one.
            MmkvHelper.getMmkv(keySourceIds).encode(keySourceIds, JSON.toJSONString(list));
        } catch (Exception e) {
        }
    }

    /**
     * 解密并保存广告源配置列表
     */
    public static void saveEncryptedString(String listStr) {
        // Null or empty input leaves the stored ad-source list untouched.
        if (TextUtils.isEmpty(listStr)) {
            return;
        }

        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvId);
            // Decrypted before storing, so loadAdSourceIdConfigs later parses the JSON array
            // directly. If decryption or the write throws, nothing is stored.
            String str = EncryptedConfigParser.decrypt(listStr);
            mmkv.encode(keyAdSourceList, str);
        } catch (Exception e) {
        }
    }

    /**
     * 获取当前广告配置
     *
     * @return 返回广告配置
     */
    public static AdLoaderConfigBean loadAdConfig() {
        AdLoaderConfigBean config = null;
        String value = null;
        try {
            value = MmkvHelper.getMmkv(mmkvId).decodeString(keyAdConfig,
                    null);
            config = JSON.parseObject(value, AdLoaderConfigBean.class);
        } catch (Exception e) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Null when nothing is stored or parsing fails.
        return config;
    }

    /**
     * 保存当前广告配置，为空时不保存
     */
    public static void saveAdConfig(AdLoaderConfigBean config) {
        // A null config is skipped, so the previously cached config stays in place.
        if (config == null) return;
        try {
            MmkvHelper.getMmkv(mmkvId).encode(keyAdConfig, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * 获取高ECPM广告库存配置
     *
     * @return 返回当前的高ECPM库存配置
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        HighEcpmPositionConfigBean config = null;
        String value = null;
        try {
            value = MmkvHelper.getMmkv(mmkvId).decodeString(keyHighEcpm, null);
            config = JSON.parseObject(value, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.content = value;
            bean.description = StringCipher.encode("");
            AdStatisticsReporter.reportBean(bean);
        }
        return config;
    }

    /**
     * 高ECPM广告库存缓存
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        // Unlike saveAdConfig, nothing checks config before it is serialized and written.
        try {
            MmkvHelper.getMmkv(mmkvId).encode(keyHighEcpm, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    /**
     * 广告位展示次数数据
     */
    public static class PositionShowCounts {

        /**
         * 当前缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告展示次数数据
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * 广告类型展示次数数据
     */
    public static class TypeShowCounts {

        /**
         * 当前缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告展示次数数据
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * The JSONField names fix the stored JSON keys, so renaming a Java field still reads
         * existing records. This is the second of three Integer-keyed count maps that the loader
         * fills independently.
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        /**
         * 今日展示次数（不含Bingomobi）
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }

    /**
     * 广告源展示次数数据
     */
    public static class SourceShowCounts {

        /**
         * 当前缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告展示次数数据
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }
}
