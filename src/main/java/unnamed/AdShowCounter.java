/*
 * Counts ad shows for loaders whose position type is 6 or 4, saves the running total to an MMKV
 * store and hands it to the callback as a string. The count starts from the value read in the
 * constructor. Each increment, log, callback and save happens under one write lock, so shows on
 * different threads each get their own total.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告展示统计器
 *
 */
public class AdShowCounter implements AdListener {

    private static final String TAG = StringCipher.encode("");
    private static final String KEY_SHOW_COUNT = StringCipher.encode("");
    private static final String KEY_COUNT = StringCipher.encode("");
    //读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int count;

    public AdShowCounter() {
        this.store = MmkvUtils.getMmkv(StringCipher.encode(""));
        // 读取上次保存的值
        this.count = store.getInt(StringCipher.encode(""), 0);
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onAdShow(AdLoader loader, AdCallback callback) {
        // 空值判断
        if (loader == null)
            return;
        // 只统计类型为6和4的广告位
        int positionType = loader.getPositionType();
        // Any other type, for example 3, returns before the lock is taken and leaves the count
        // unchanged.
        if (positionType != 6
                && positionType != 4)
            return;
        // 线程同步
        lock.writeLock().lock();
        // The callback runs while the write lock is held and before the store write, so a callback
        // that throws skips the save even though the in-memory count has already gone up.
        try {
            // 累加计数
            this.count++;
            // 日志
            String posId = loader.getPositionId();
            LogUtils.logd(TAG, StringCipher.encode("") + posId);
            LogUtils.logd(TAG, StringCipher.encode("") + count);
            // 透传数据
            callback.onResult(String.valueOf(count));
            // 保存
            store.encode(KEY_COUNT, count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void onAdComplete(AdCallback callback) {

    }
}
