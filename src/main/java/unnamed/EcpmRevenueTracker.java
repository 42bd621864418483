/*
 * Tracks ad impressions and the revenue they imply. Each shown ad arrives through onAdShow, and
 * its eCPM is taken from the loader or, when that is zero, looked up in a two-level cache filled
 * by a remote config request. That eCPM is added to a per-day running total, which is turned into
 * an ARPU figure, reported to the ad callback under the conditions in accumulateEcpm, and written
 * to MMKV as JSON so the constructor can restore it. The config cache is refreshed lazily from
 * getCachedEcpm, and a failed request falls back to config JSON read back from MMKV.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.EcpmConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfigData;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.TimeUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Ecpm 统计
 * 1. 显示次数累加，显示次数存储
 * 2. Ecpm获取，Ecpm累加，Ecpm存储
 * 3. ARPU计算，ARPU存储
 */
public class EcpmRevenueTracker implements AdListener {

    private final static String logTag = com.xmbranch.app.StringDecoder.decode("");


    private final static String ecpmCacheKey = com.xmbranch.app.StringDecoder.decode("");

    /**
     * 存储首次记录的日期
     */
    private final static String dateKey = com.xmbranch.app.StringDecoder.decode("");

    /**
     * 存储状态 - 用于存储 “currentAdShowCount” “accumulativeEcpm” “accumulativeARPU” “cacheDayARPU”
     */
    private final static String stateKey = com.xmbranch.app.StringDecoder.decode("");

    private final static String arpuCacheKey = com.xmbranch.app.StringDecoder.decode("");

    /**
     * Persisted form of the running totals. The JSONField names fix the JSON keys, so changing
     * them orphans state already stored. The BigDecimal totals travel as strings because
     * BigDecimal.toString and new BigDecimal(String) round-trip a value exactly.
     */
    private static class CacheState {

        /**
         * 當前广告展示次数
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        /**
         * 累计Ecpm
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        /**
         * 累计ARPU
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * 缓存日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDate;

        /**
         * Builds a CacheState from the four values and serializes it with fastjson; accumulateEcpm
         * writes the result, and the constructor parses it back.
         */
        public static String toJsonString(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDate) {
            CacheState state = new CacheState();
            state.showCount = showCount;
            state.accumulativeEcpm = accumulativeEcpm;
            state.accumulativeArpu = accumulativeArpu;
            state.cacheDate = cacheDate;
            return JSON.toJSONString(state);
        }
    }

    /**
     * Lazy-holder singleton: the tracker is created the first time getInstance touches this class,
     * and JVM class initialization guarantees it happens once.
     */
    private static class InstanceHolder {

        private final static EcpmRevenueTracker instance = new EcpmRevenueTracker();

    }

    public interface EcpmCallback {

        void onResult(BigDecimal ecpm);
    }


    /**
     * Resolves the eCPM of one impression, possibly asynchronously when a config fetch is needed,
     * and then folds it into the daily totals.
     */
    private void reportEcpm(int positionType,
                            String source,
                            String positionId,
                            double ecpm,
                            AdCallback callback) {
        queryEcpm(positionType, source, positionId, ecpm, new EcpmCallback() {
            @Override
            public void onResult(BigDecimal ecpm) {
                accumulateEcpm(positionId, callback, ecpm);
            }
        });
    }

    /**
     * 子位置标识ECPM的映射 - 不同广告来源的不同位置Ecpm
     * Map<sourceType, Map<positionId, Ecpm>>
     */
    private final Map<String, Map<String, String>> sourceEcpmMap = new HashMap<>();

    /**
     * 根据位置标识ECPM的映射 - 根据【位置】标识获取Ecpm
     * Map<positionType, Ecpm>
     */
    private final Map<Integer, String> positionEcpmMap = new HashMap<>();

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Looks up an eCPM first by source type plus position id, then by position type alone,
     * returning null when neither map has an entry. When needCheckRefresh is set and both maps are
     * empty, it starts a fetch and returns null at once without waiting for it.
     */
    private BigDecimal getCachedEcpm(final int positionType, final String source, final String positionId,
                                     boolean needCheckRefresh) {
        // 需要初始化
        if (needCheckRefresh && sourceEcpmMap.isEmpty() && positionEcpmMap.isEmpty()) {
            refreshConfig();
            return null;
        }

        // lastRefreshTime is -1 until a fetch succeeds, and is 0 when the success happened before
        // 12:12. For example, a success at 09:00 stores 0, so a lookup at 13:00 the same day
        // counts as a day change and fetches again.
        boolean dayChanged = lastRefreshTime != -1 && !TimeUtils.isSameDay(lastRefreshTime, System.currentTimeMillis());

        // 已不是上次刷新的那一天，且当前已到 12:12 之后时刷新配置
        if (dayChanged && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
                + Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
            refreshConfig();
        }

        // 使用 1级缓存
        if (!sourceEcpmMap.isEmpty() && sourceEcpmMap.containsKey(source)) {
            Map<String, String> source2EcpmMap = sourceEcpmMap.get(source);
            if (source2EcpmMap != null) {
                String realEcpm = source2EcpmMap.get(positionId);
                if (realEcpm != null) {
                    return new BigDecimal(realEcpm);
                }
            }
        }

        // 使用 2级缓存
        if (!positionEcpmMap.isEmpty() && positionEcpmMap.containsKey(positionType)) {
            String ecpm = positionEcpmMap.get(positionType);
            if (ecpm != null) {
                return new BigDecimal(ecpm);
            }
        }

        return null;
    }

    /**
     * Fire-and-forget fetch; the result only shows up later in the two cache maps.
     */
    public void refreshConfig() {
        fetchEcpmConfig(null);
    }

    /**
     * Time of the last successful fetch made at or after 12:12. Read by getCachedEcpm to decide
     * whether to refetch.
     */
    private long lastRefreshTime = -1L;


    /**
     * Requests the eCPM config and merges it into the two maps. The callback, when given, gets
     * onSuccess(200) once data was applied, or onFail when no data is available from the network
     * or from the MMKV copy.
     */
    private void fetchEcpmConfig(final RequestCallback<Integer> callback) {
        EcpmConfigController.getInstance(SceneAdSdk.getApplication()).requestEcpmConfig(new RequestCallback<EcpmConfigData>() {
            private void applyConfig(EcpmConfigData data) {
                if (data == null) {
                    if (callback != null) {
                        callback.onFail(com.xmbranch.app.StringDecoder.decode(""));
                    }
                    return;
                }

                if (data.sourceEcpmList != null) {
                    // 保证顺序处理
                    Set<EcpmConfigData.SourceEcpmItem> sourceModelSet = new ConcurrentSkipListSet<>(data.sourceEcpmList);
                    Iterator<EcpmConfigData.SourceEcpmItem> iterator = sourceModelSet.iterator();
                    while (iterator.hasNext()) {
                        EcpmConfigData.SourceEcpmItem model = iterator.next();
                        if (model == null || model.sourceType == null) {
                            continue;
                        }
                        // sourceType 为 key 的map
                        Map<String, String> source2EcpmMap;

                        if (sourceEcpmMap.containsKey(model.sourceType)) {
                            // 拿到已有缓存数据
                            source2EcpmMap = sourceEcpmMap.get(model.sourceType);
                            if (source2EcpmMap == null) {
                                source2EcpmMap = new HashMap<>();
                                sourceEcpmMap.put(model.sourceType, source2EcpmMap);
                            }
                            if (!source2EcpmMap.containsKey(model.positionId)) {

                                source2EcpmMap.put(model.positionId, model.ecpm);
                            }
                        } else {
                            // 创建新的缓存数据
                            source2EcpmMap = new HashMap<>();
                            sourceEcpmMap.put(model.sourceType, source2EcpmMap);
                        }
                        // Runs for every item, so within one source type a later item for the same
                        // positionId replaces an earlier one, including values left from a
                        // previous fetch.
                        source2EcpmMap.put(model.positionId, model.ecpm);
                    }
                }


                if (data.positionEcpmList != null) {
                    // 保证顺序处理
                    Set<EcpmConfigData.PositionEcpmItem> positionModelSet = new ConcurrentSkipListSet<>(data.positionEcpmList);
                    Iterator<EcpmConfigData.PositionEcpmItem> positionIterator = positionModelSet.iterator();
                    while (positionIterator.hasNext()) {
                        EcpmConfigData.PositionEcpmItem positionModel = positionIterator.next();
                        // Unlike the source map, a position type keeps the first eCPM it ever
                        // received; later items and later fetches do not replace it.
                        if (!positionEcpmMap.containsKey(positionModel.positionType)) {

                            positionEcpmMap.put(positionModel.positionType, positionModel.ecpm);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(200);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Network failure path: parse config JSON from MMKV and apply it as if it had just
                // arrived; without usable JSON the callback is failed.
                String cacheJson = storage.getString(com.xmbranch.app.StringDecoder.decode(""), null);
                if(!TextUtils.isEmpty(cacheJson)) {
                    EcpmConfigData parsedData = JSON.parseObject(cacheJson, EcpmConfigData.class);
                    if (parsedData != null) {
                        applyConfig(parsedData);
                        return;
                    }
                }
                applyConfig(null);
            }

            @Override
            public void onSuccess(EcpmConfigData data) {
                applyConfig(data);
                storage.putString(com.xmbranch.app.StringDecoder.decode(""), JSON.toJSONString(data));
                // The MMKV write happens after applyConfig, even when data is null. Whether
                // lastRefreshTime becomes a real timestamp depends on the 12:12 cutoff, as
                // explained in getCachedEcpm.
                lastRefreshTime = 0L;
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                if (hour * 60 + minute >= 12 * 60 + 12) {
                    lastRefreshTime = System.currentTimeMillis();
                }
            }
        });
    }

    public static EcpmRevenueTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Public lookup that may start a config refresh but never waits for it; null means no eCPM is
     * cached yet.
     */
    public BigDecimal getEcpm(int positionType, String source, String positionId) {
        return getCachedEcpm(positionType, source, positionId, true);
    }

    /**
     * A loader eCPM of exactly 0 is treated as unknown. The cache is tried first, then one fetch
     * followed by a second lookup. The callback always fires exactly once, with 0 when both
     * attempts find nothing or the fetch fails; a non-zero eCPM is passed through unchanged.
     */
    public void queryEcpm(final int positionType,
                          final String source,
                          final String positionId,
                          double ecpm,
                          final EcpmCallback callback) {
        if (ecpm == 0) {
            BigDecimal realEcpm = getCachedEcpm(positionType, source, positionId, false);
            if (realEcpm != null) {
                callback.onResult(realEcpm);
                return;
            }

            fetchEcpmConfig(new RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    BigDecimal realEcpm = getCachedEcpm(positionType, source, positionId, false);
                    if (realEcpm != null) {
                        callback.onResult(realEcpm);
                        return;
                    }
                    callback.onResult(BigDecimal.valueOf(0));
                }

                @Override
                public void onFail(String errorMsg) {
                    callback.onResult(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onResult(BigDecimal.valueOf(ecpm));
        }
    }

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(com.xmbranch.app.StringDecoder.decode(""), Locale.getDefault());

    private final MMKV storage = MmkvUtils.getMmkv(com.xmbranch.app.StringDecoder.decode(""));

    /**
     * An empty or null date is never today, which forces the counters to reset on the first
     * accumulation after a fresh install.
     */
    private boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Stores today's date on the first call ever and returns true. After that it compares against
     * that stored first date, which is never updated, so it returns true only on that first
     * recorded day.
     */
    private boolean markAndCheckToday() {
        String dateValue = storage.getString(dateKey, null);
        if (TextUtils.isEmpty(dateValue)) {
            storage.putString(dateKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return dateValue.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Running totals for the day in cacheDate. They are guarded by the write lock in
     * accumulateEcpm and restored by the constructor.
     */
    private BigDecimal accumulativeEcpm;
    private BigDecimal accumulativeArpu;
    private String cacheDate;

    /**
     * Adds one impression's eCPM to today's totals under the write lock, recomputes ARPU, and
     * persists the new state.
     */
    private void accumulateEcpm(String positionId, AdCallback callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + positionId);
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + ecpm);

            // Day rollover: the totals are reset lazily on the first impression of a new day
            // rather than at midnight.
            if (!isToday(cacheDate)) {
                showCount = 0;
                accumulativeEcpm = new BigDecimal(0);
                accumulativeArpu = new BigDecimal(0);
            }
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + showCount);
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + accumulativeEcpm.toString());
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + accumulativeArpu.toString());

            showCount++;
            accumulativeEcpm = accumulativeEcpm.add(ecpm);
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + showCount);
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + accumulativeEcpm.toString());

            // ARPU is the accumulated eCPM times 100 divided by 1000, which is eCPM/10, kept to 3
            // decimals and rounded up. For example, 35.5 + 20 = 55.5 gives 5.550, and 1.23456
            // gives 0.124.
            BigDecimal arpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode("") + arpu.toString());

            if (markAndCheckToday()) {
                // day 1
                LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode(""));
                // The callback is only told about a changed value, and only on the first recorded
                // day; on later days nothing is reported but the totals are still saved.
                if (arpu.compareTo(accumulativeArpu) != 0) {
                    LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode(""));
                    if (callback != null) {
                        callback.onResult(arpu.toString());
                    }
                }
            } else {
                // day 2
                LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode(""));
            }
            LogUtils.logd(logTag, com.xmbranch.app.StringDecoder.decode(""));

            // accumulativeArpu must be updated only after the comparison above, because the
            // comparison checks against the previous impression's value.
            accumulativeArpu = arpu;
            cacheDate = dateFormat.format(System.currentTimeMillis());
            String state = CacheState.toJsonString(showCount, accumulativeEcpm.toString(),
                    accumulativeArpu.toString(), cacheDate);
            storage.putString(stateKey, state);

        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Impressions counted since the last day reset; it is restored from storage and persisted
     * together with the totals.
     */
    private int showCount = 0;

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void onAdComplete(AdCallback callback) {
    }

    @Override
    public void onAdShow(AdLoader adLoader, AdCallback callback) {
        // A null loader is ignored, so that impression is neither counted nor reported.
        if (adLoader == null) {
            return;
        }

        reportEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adLoader.getPositionId(),
                adLoader.getEcpm(), callback);
    }

    /**
     * Returns the last computed value without taking the lock. Because the reset only happens in
     * accumulateEcpm, after midnight this can still be the previous day's figure until the next
     * impression.
     */
    public BigDecimal getAccumulativeArpu() {
        return accumulativeArpu;
    }

    /**
     * Restores the totals only when both BigDecimal strings are present; otherwise it starts from
     * zero with the count at 0 and no cache date.
     */
    private EcpmRevenueTracker() {
        String state = storage.getString(com.xmbranch.app.StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(state)) {
            CacheState cacheState = JSON.parseObject(state, CacheState.class);
            // the store and key names are hidden, so another store's value may stand under them
            if (cacheState != null && cacheState.accumulativeEcpm != null && cacheState.accumulativeArpu != null) {
                showCount = cacheState.showCount;
                accumulativeEcpm = new BigDecimal(cacheState.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(cacheState.accumulativeArpu);
                cacheDate = cacheState.cacheDate;
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }
}
