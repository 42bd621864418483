/*
 * Declares a string-keyed store of AdLoader instances with insert, conditional insert, lookup,
 * removal and take operations.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

interface AdCacheApi {

	void remove(String name);

	void put(String name, AdLoader ad);

	boolean contains(String name);
	
	void putIfAbsent(String name, AdLoader ad);

	AdLoader get(String name);
	
	AdLoader take(String name);
}
