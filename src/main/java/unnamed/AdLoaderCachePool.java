/*
 * Caches ad loaders in a concurrent map from key to a sorted set of CachedLoaderItem, used as one
 * shared instance. Keys come in two spaces: the position-id calls (contains, get, put, remove,
 * evict, replace) prefix the id with StringCipher.encode, while the raw and session calls use the
 * key as given. Storing wraps the loader's toCache result, files it in its key's set and renumbers
 * the set's impression order; fetching drops expired or already shown items and returns the first
 * remaining one in the set's order.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import com.xmbranch.app.StringCipher;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 加载器缓存处理
 *
 */
public class AdLoaderCachePool implements AdLoaderCache {

    /** 缓存处理模式 */
    public final static int MODE_NORMAL = 1;
    /**
     * cacheLoaderByMode and findLoaderBySession treat every mode other than MODE_NORMAL, this one
     * included, as the raw key space.
     */
    public final static int MODE_OTHER = 0;

    /**
     * Log tag for every message below; messages are only written while SceneAdSdk.isDebug() is
     * true, except in clearCache and a successful removeLoader, which always log.
     */
    private static final String TAG = StringCipher.encode("");

    /**
     * 缓存池
     * <p>
     * key 广告位
     * value 缓存的加载器集合
     */
    private final ConcurrentHashMap<String, ConcurrentSkipListSet<CachedLoaderItem>> cacheMap = new ConcurrentHashMap<>();

    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes that
     * creation happen once even across threads.
     */
    public static AdLoaderCachePool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void clearCacheKey(String sessionId) {
        // Clears under sessionId exactly as given, in the raw key space.
        clearCache(sessionId);
    }

    /**
     * 缓存广告
     *
     * @param sessionId        广告请求时sessionId
     * @param processMode      广告缓存处理模式
     * @param pendingCacheLoad 准备缓存的广告加载器
     */
    public void cacheLoaderByMode(String sessionId, int processMode, AdLoader pendingCacheLoad) {
        // MODE_NORMAL files the loader under the prefixed position key via put; any other value
        // files it under sessionId as given, which is where findLoaderBySession looks for the same
        // mode.
        if (processMode == MODE_NORMAL) {
            put(sessionId, pendingCacheLoad);
        } else {
            cacheRawLoader(sessionId, pendingCacheLoad);
        }
    }

    @Override
    public void evict(String positionId) {
        // Empties the set under the prefixed key but keeps the key in the map; later lookups see
        // an empty set and return null.
        clearCache(StringCipher.encode("") + positionId);
    }

    @Override
    public void cacheRawLoader(String sessionId, AdLoader pendingCacheLoad) {
        cacheLoader(sessionId, pendingCacheLoad);
    }

    @Override
    public boolean hasCacheRaw(String sessionId) {
        return hasCache(sessionId);
    }

    @Override
    public void removeRawLoader(String sessionId, AdLoader loader) {
        removeLoader(sessionId, loader);
    }

    @Override
    public boolean contains(String positionId) {
        // Checking also prunes expired and already shown items from that set.
        return hasCache(StringCipher.encode("") + positionId);
    }

    @Override
    public AdLoader get(String positionId) {
        // Passes isGet true, so fetchLoader returns the first valid loader and leaves it in the
        // set.
        return fetchLoader(StringCipher.encode("") + positionId, true);
    }

    @Override
    public void put(String positionId, AdLoader loader) {
        cacheLoader(StringCipher.encode("") + positionId, loader);
    }

    @Override
    public AdLoader remove(String positionId) {
        // Nothing is taken out of the set: peekLoader returns the first valid loader and adds one
        // cache quote to it.
        return peekLoader(StringCipher.encode("") + positionId);
    }

    @Override
    public AdLoader getRaw(String key) {
        // Same as get, but on the key as given; removeRaw likewise mirrors remove.
        return fetchLoader(key, true);
    }

    @Override
    public AdLoader removeRaw(String key) {
        return peekLoader(key);
    }

    public String dumpCache() {
        // Lists only keys outside the prefixed space, each followed by its set's text and a blank
        // line; dumpPrefixedCache covers the others.
        StringBuffer sb = new StringBuffer(StringCipher.encode(""));
        Set<String> keys = cacheMap.keySet();
        for (String key : keys) {
            if (!key.startsWith(StringCipher.encode(""))) {
                ConcurrentSkipListSet<CachedLoaderItem> value = cacheMap.get(key);
                if (value != null) {
                    sb.append(key);
                    sb.append(StringCipher.encode(""));
                    sb.append(value.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 缓存广告
     */
    private void cacheLoader(String positionId, AdLoader loader) {
        // A null loader is ignored, and a loader that does not support caching is only logged, so
        // neither changes the map.
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(StringCipher.encode(""))) {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                }
            }
            return;
        }

        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            // Marks the loader by its worker's mode before toCache runs: the virtual position
            // modes win over the high eCPM pool mode.
            if (targetWorker.isFillVAdPosIdCacheMode() || targetWorker.isLoadVAdPosIdHostRequest()) {
                //虚拟广告位
                loader.setVADPosIdRequest();
            } else if (targetWorker.isFillHighEcpmPoolMode()) {
                //填充高ecpm池
                loader.setHighEcpmPoolCache();
            }
        }

        // The set holds the loader returned by toCache, which is what later lookups hand out.
        AdLoader cachedLoader = loader.toCache();
        ConcurrentSkipListSet<CachedLoaderItem> cacheLoaderSet;

        // If get still returns null here, a fresh set is used, and it only reaches the map through
        // the put further down.
        if (cacheMap.containsKey(positionId)) {
            cacheLoaderSet = cacheMap.get(positionId);
            if (cacheLoaderSet == null) {
                cacheLoaderSet = new ConcurrentSkipListSet<>();
            }
        } else {
            cacheLoaderSet = new ConcurrentSkipListSet<>();
            // 另一线程可能同时为这个广告位建了集合：用先放进去的那个
            ConcurrentSkipListSet<CachedLoaderItem> raced = cacheMap.putIfAbsent(positionId, cacheLoaderSet);
            if (raced != null) {
                cacheLoaderSet = raced;
            }
        }

        /*
        将广告加入排序
         */
        cacheLoaderSet.add(CachedLoaderItem.of(cachedLoader));

        /*
        缓存成功之后进行编号
         */
        boolean needShowFrontLoader = targetWorker != null && targetWorker.isNormalMode() && loader.getSucceedLoader() != null;

        // Numbering starts at 1 when the worker is in normal mode and the loader has a succeeded
        // loader, else at 0, e.g. three cached items get 1, 2, 3 or 0, 1, 2 in the set's order.
        assignImpressionOrder(cacheLoaderSet, needShowFrontLoader ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(StringCipher.encode(""))) {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cachedLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cachedLoader.getPositionId());
            }
        }
        // Writes the set back under the key; when putIfAbsent already stored it this replaces it
        // with itself, and in the null-set case it is the step that stores the new set.
        cacheMap.put(positionId, cacheLoaderSet);
        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(StringCipher.encode(""))) {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheLoaderSet.toString());
            } else {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheLoaderSet.toString());
            }
        }

    }

    /**
     * 获取广告，并记录一次缓存引用
     */
    private AdLoader peekLoader(String positionId) {
        // Same lookup as get but with isGet false, so the returned loader's cache quote count goes
        // up by one; fetchLoader also uses it to retry.
        return fetchLoader(positionId, false);
    }

    /**
     * 删除过期或已转为展示的缓存
     */
    private void removeExpired(ConcurrentSkipListSet<CachedLoaderItem> cacheSet) {
        if (cacheSet == null) {
            return;
        }
        // The set's iterator is weakly consistent, so removing items while looping throws no
        // ConcurrentModificationException; an item goes if it has expired or its loader has
        // already been turned into a show.
        for (CachedLoaderItem item : cacheSet) {
            if (item.isExpired()) {
                cacheSet.remove(item);
                //过期
            } else if (item.loader.isHasTransferShow()) {
                //已经转化展示
                cacheSet.remove(item);
            }
        }
    }

    /**
     * A null key does nothing; otherwise the key's set is emptied but the key stays in the map.
     */
    private void clearCache(String key) {
        if (key == null) {
            return;
        }
        if (key.startsWith(StringCipher.encode(""))) {
            LogUtils.logi(TAG, StringCipher.encode("") + key + StringCipher.encode(""));
        } else {
            LogUtils.logi(TAG, StringCipher.encode("") + key + StringCipher.encode(""));
        }
        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CachedLoaderItem> cacheSet = cacheMap.get(key);
            if (cacheSet != null) {
                cacheSet.clear();
                if (SceneAdSdk.isDebug()) {
                    if (key.startsWith(StringCipher.encode(""))) {
                        LogUtils.logi(TAG, StringCipher.encode("") + key + StringCipher.encode("") + cacheSet.toString());
                    } else {
                        LogUtils.logi(TAG, StringCipher.encode("") + key + StringCipher.encode("") + cacheSet.toString());
                    }
                }
            }
        }
    }

    /**
     * 获取指定key下首个可用的加载器
     */
    private AdLoader fetchLoader(String positionId, boolean isGet) {
        // Returns null for an unknown key, a null or empty set, or a set that pruning empties.
        if (!cacheMap.containsKey(positionId)) {
            return null;
        }
        ConcurrentSkipListSet<CachedLoaderItem> cacheSet = cacheMap.get(positionId);
        if (cacheSet == null || cacheSet.isEmpty()) {
            return null;
        }
        removeExpired(cacheSet);
        if (cacheSet.isEmpty()) {
            return null;
        }
        // first() is the lowest item by the set's ordering, so the ordering of CachedLoaderItem
        // decides which loader is handed out.
        CachedLoaderItem item = cacheSet.first();
        AdLoader loader = item.loader;
        /*
        校验加载器是否过去
         */
        if (item.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(StringCipher.encode(""))) {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                }
            }
            // removeExpired has just run, so this branch only meets an item that expired since; it
            // is dropped and the lookup starts over through peekLoader.
            cacheSet.remove(item);
            return peekLoader(positionId);
        }
        //校验是否已经转为展示
        else if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(StringCipher.encode(""))) {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                }
            }
            cacheSet.remove(item);
            return peekLoader(positionId);
        } else {
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(StringCipher.encode(""))) {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                }
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(StringCipher.encode(""))) {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheSet.toString());
            } else {
                LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheSet.toString());
            }
        }
        // Only remove-style callers, with isGet false, raise the quote count.
        if (!isGet) {
            loader.addCacheQuoteCount();
        }
        // Every loader handed out has its statistics pool placement eCPM reset to -1.
        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
        return loader;
    }



    /**
     * A null id or unknown key gives false; otherwise the set is pruned first, so only live, not
     * yet shown items count.
     */
    private boolean hasCache(String positionId) {
        if (positionId == null) {
            return false;
        }
        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedLoaderItem> cacheSet = cacheMap.get(positionId);
            removeExpired(cacheSet);
            return cacheSet != null && !cacheSet.isEmpty();
        }
        return false;
    }

    private void removeLoader(String positionId, AdLoader loader) {
        if (positionId == null) {
            return;
        }
        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedLoaderItem> cacheSet = cacheMap.get(positionId);
            if (!cacheSet.isEmpty()) {
                // Removal matches on equality with CachedLoaderItem.of(loader), and the removal
                // message is logged whether or not debug is on.
                if (cacheSet.remove(CachedLoaderItem.of(loader))) {
                    if (positionId.startsWith(StringCipher.encode(""))) {
                        LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                    } else {
                        LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + loader.getPositionId());
                    }
                }
                if (SceneAdSdk.isDebug()) {
                    if (positionId.startsWith(StringCipher.encode(""))) {
                        LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheSet.toString());
                    } else {
                        LogUtils.logi(TAG, StringCipher.encode("") + positionId + StringCipher.encode("") + cacheSet.toString());
                    }
                }
            }
        }
    }

    /**
     * 从广告位缓存中移除指定的加载器
     *
     * @param loader 要移除的加载器
     */
    @Override
    public void replace(String sessionId, AdLoader loader) {
        // Removes the loader from the prefixed key for sessionId; other keys are not touched.
        removeLoader(StringCipher.encode("") + sessionId, loader);
    }

    public AdLoader findLoaderBySession(String sessionId, String loaderSessionId, int processMode) {
        // A null loaderSessionId finds nothing. Unlike fetchLoader this scan neither prunes the
        // set nor counts a quote; it skips expired and already shown items and returns the first
        // whose session id matches, in set order.
        if (loaderSessionId == null) {
            return null;
        }
        // MODE_NORMAL looks under the prefixed key, matching where cacheLoaderByMode stored it;
        // any other mode uses sessionId as given.
        if (processMode == MODE_NORMAL) {
            sessionId = StringCipher.encode("") + sessionId;
        }
        if (!cacheMap.containsKey(sessionId)) {
            return null;
        }
        ConcurrentSkipListSet<CachedLoaderItem> cacheSet = cacheMap.get(sessionId);
        if (cacheSet == null) {
            return null;
        }
        for (CachedLoaderItem item : cacheSet) {
            if (!item.isExpired()) {
                AdLoader loader = item.loader;
                if (loader != null && !loader.isHasTransferShow() && loaderSessionId.equals(loader.getSessionId())) {
                    return loader;
                }
            }
        }
        return null;
    }

    /**
     * 输出带前缀key的缓存内容
     *
     * @return 缓存内容文本
     */
    public String dumpPrefixedCache() {
        StringBuffer sb = new StringBuffer(StringCipher.encode(""));
        Set<String> keys = cacheMap.keySet();
        for (String key : keys) {
            if (key.startsWith(StringCipher.encode(""))) {
                ConcurrentSkipListSet<CachedLoaderItem> value = cacheMap.get(key);
                if (value != null) {
                    sb.append(key);
                    sb.append(StringCipher.encode(""));
                    sb.append(value.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 按排序依次为缓存的加载器设置展示顺序
     *
     * @param cacheSet 缓存的加载器集合
     */
    private void assignImpressionOrder(ConcurrentSkipListSet<CachedLoaderItem> cacheSet, int index) {
        // index is the start value and grows by one per item, so numbering follows the set's
        // iteration order.
        if (cacheSet == null) {
            return;
        }
        for (CachedLoaderItem item : cacheSet) {
            item.loader.setImpressionOrder(index);
            index++;
        }
    }

    /**
     * Private, so getInstance is the only way to reach the pool.
     */
    private AdLoaderCachePool() {
    }

    /**
     * 单例持有类
     */
    private static class InstanceHolder {
        private static final AdLoaderCachePool INSTANCE = new AdLoaderCachePool();
    }

}
