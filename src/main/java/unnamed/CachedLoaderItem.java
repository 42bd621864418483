/*
 * Wraps an ad loader with the moment it was wrapped, so a sorted cache can rank loaders by eCPM
 * and drop stale ones.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 缓存中的一个加载器：按eCPM从高到低排序，缓存超过有效期即过期
 */
class CachedLoaderItem implements Comparable<CachedLoaderItem> {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes.
     */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    final AdLoader loader;
    private final long cacheTime = System.currentTimeMillis();

    private CachedLoaderItem(AdLoader loader) {
        this.loader = loader;
    }

    static CachedLoaderItem of(AdLoader loader) {
        return new CachedLoaderItem(loader);
    }

    boolean isExpired() {
        return System.currentTimeMillis() - cacheTime > EXPIRE_MILLIS;
    }

    @Override
    public int compareTo(CachedLoaderItem o) {
        // o and this are swapped so higher eCPM sorts first; ties fall back to session id, so a
        // sorted set treats two items as duplicates only when both values match.
        int result = Double.compare(o.loader.getEcpm(), loader.getEcpm());
        return result != 0 ? result : loader.getSessionId().compareTo(o.loader.getSessionId());
    }

    @Override
    public String toString() {
        return String.valueOf(loader);
    }
}
