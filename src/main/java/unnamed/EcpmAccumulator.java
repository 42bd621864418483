/*
 * Keeps a running revenue total across ad shows and reports a derived ARPU value through the ad
 * callback. On each show, onAdShow takes the type, source, position and ecpm from the loader.
 * fetchEcpm then drops the event if the user record is over a day old and otherwise asks
 * EcpmRevenueTracker for a price. The tracker's callback feeds recordEcpm, which updates the
 * totals under a write lock and persists them as JSON in MMKV; the constructor restores that JSON,
 * so totals survive restarts.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.KvStoreProvider;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmAccumulator implements AdListener {
    private static final String logTag = StringCipher.encode("");
    private static final String storageKey = StringCipher.encode("");
    /**
     * Only the write lock is ever taken. It serializes recordEcpm, so the counter, both totals and
     * the stored JSON change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;

    private int adShowCount = 0;
    private BigDecimal accumulatedEcpm;
    private BigDecimal accumulatedArpu;

    public EcpmAccumulator() {
        storage = KvStoreProvider.getStore(StringCipher.encode(""));
        // If nothing is stored or either total is absent, both totals fall back to zero below and
        // the count stays 0.
        String json = storage.decodeString(StringCipher.encode(""), null);
        if (!TextUtils.isEmpty(json)) {
            PersistedEcpmState state = JSON.parseObject(json, PersistedEcpmState.class);
            // the store and key names are hidden, so another store's value may stand under them
            if (state != null && state.accumulativeEcpm != null && state.accumulativeArpu != null) {
                adShowCount = state.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(state.accumulativeEcpm);
                accumulatedArpu = new BigDecimal(state.accumulativeArpu);
            }
        }

        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }

        if (accumulatedArpu == null) {
            accumulatedArpu = new BigDecimal(0);
        }
    }

    @Override
    public void onAdComplete(AdCallback callback) {
    }

    /**
     * Adds one show and its price to the totals and recomputes ARPU. It reports through callback
     * only for a user record at most one day old and only when the value differs from the previous
     * one; the state is saved in every case.
     */
    private void recordEcpm(String positionId, IUserService userService, AdCallback callback, BigDecimal price) {
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            LogUtils.logd(logTag, StringCipher.encode("") + positionId);
            LogUtils.logd(logTag, StringCipher.encode("") + price);
            LogUtils.logd(logTag, StringCipher.encode("") + adShowCount);
            LogUtils.logd(logTag, StringCipher.encode("") + accumulatedEcpm.toString());
            LogUtils.logd(logTag, StringCipher.encode("") + accumulatedArpu.toString());
            adShowCount++;
            accumulatedEcpm = accumulatedEcpm.add(price);
            LogUtils.logd(logTag, StringCipher.encode("") + adShowCount);
            LogUtils.logd(logTag, StringCipher.encode("") + accumulatedEcpm.toString());
            // Example: a total of 12.3456 becomes 1234.56, divided by 1000 gives 1.23456, and
            // rounding up to three places gives 1.235.
            BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(logTag, StringCipher.encode("") + arpu.toString());
            // With no user service nothing is reported, but the new totals are still saved below.
            if (userService != null) {
                long cTime = userService.getUserInfoCTime();
                // 24 * 60 * 60 * 1000 is one day in milliseconds, which is 86,400,000 and fits in
                // an int.
                if (System.currentTimeMillis() - cTime <= 24 * 60 * 60 * 1000) {
                    // This uses compareTo rather than equals, so 1.20 and 1.2 count as equal and
                    // do not trigger a report.
                    if (arpu.compareTo(accumulatedArpu) != 0) {
                        LogUtils.logd(logTag, StringCipher.encode(""));
                        if (callback != null) {
                            callback.onResult(arpu.toString());
                        }
                    }
                } else {
                    LogUtils.logd(logTag, StringCipher.encode(""));
                }
            }

            LogUtils.logd(logTag, StringCipher.encode(""));
            // The stored ARPU advances even when nothing was reported, so the next comparison is
            // against the latest value.
            accumulatedArpu = arpu;
            String json = PersistedEcpmState.toJson(adShowCount, accumulatedEcpm.toString(), accumulatedArpu.toString());
            storage.encode(storageKey, json);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The same user service instance is passed on to recordEcpm. A user older than a day skips the
     * tracker query entirely, while a missing service lets the query go ahead.
     */
    private void fetchEcpm(int utype, String source, String pos, double ecpm, AdCallback onCallback) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            long cTime = userService.getUserInfoCTime();
            if (System.currentTimeMillis() - cTime > 24 * 60 * 60 * 1000) {
                LogUtils.logd(logTag, StringCipher.encode(""));
                return;
            }
        }
        EcpmRevenueTracker.getInstance().queryEcpm(utype, source, pos, ecpm, new EcpmRevenueTracker.EcpmCallback() {
            @Override
            public void onResult(BigDecimal price) {
                // The recorded price is the tracker's price, not the loader's ecpm that was passed
                // in.
                recordEcpm(pos, userService, onCallback, price);
            }
        });
    }

    @Override
    public void onAdShow(final AdLoader adLoader, final AdCallback onCallback) {
        int utype = adLoader.getPositionType();
        String source = adLoader.getSource().getSourceType();
        String pos = adLoader.getPositionId();
        double ecpm = adLoader.getEcpm();
        fetchEcpm(utype, source, pos, ecpm, onCallback);
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    /**
     * Defines the JSON shape of the saved state. The totals are held as strings so the BigDecimal
     * values round-trip exactly.
     */
    private static class PersistedEcpmState {
        @JSONField(name ="currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name ="accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name ="accumulativeARPU")
        public String accumulativeArpu;

        public static String toJson(int show, String ecpm, String arpu) {
            PersistedEcpmState state = new PersistedEcpmState();
            state.currentAdShowCount = show;
            state.accumulativeEcpm = ecpm;
            state.accumulativeArpu = arpu;
            return JSON.toJSONString(state);
        }
    }
}
