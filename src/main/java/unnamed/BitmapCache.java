package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

/**
 * The app's bitmap memory cache: Universal Image Loader's MemoryCache under the name the app's caches use.
 */
public interface BitmapCache extends MemoryCache {
}
