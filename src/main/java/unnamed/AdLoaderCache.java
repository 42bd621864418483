/*
 * Declares a store of AdLoader instances with two separate lookups: one addressed by an id, and a
 * raw one addressed by a session id or key, each with add, query and removal operations.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

interface AdLoaderCache {
    String KEY_NAME = com.xmbranch.app.StringCipher.encode("");

    void evict(String id);

    boolean contains(String id);

    AdLoader get(String id);

    void put(String id, AdLoader loader);

    AdLoader remove(String id);

    void replace(String id, AdLoader loader);

    void clearCacheKey(String sessionId);

    void cacheRawLoader(String sessionId, AdLoader loader);

    boolean hasCacheRaw(String sessionId);

    void removeRawLoader(String sessionId, AdLoader loader);

    AdLoader getRaw(String key);

    AdLoader removeRaw(String key);

}
