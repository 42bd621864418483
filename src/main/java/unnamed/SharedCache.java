/*
 * Holds one static map; getCache returns it directly, so all callers share the same entries.
 */
package unnamed;

import java.util.HashMap;

public class SharedCache {
    private static HashMap<String,Object> cache = new HashMap<String,Object>();
    
    public static HashMap<String,Object> getCache(){
        return cache;
    }
}
