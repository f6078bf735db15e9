/*
 * Empties the JVM's InetAddress lookup cache. It reads the private addressCache field and its
 * inner cache map through reflection, then clears that map in a privileged action while holding
 * the cache object's lock. Any failure, including a missing field, is swallowed, and the call then
 * does nothing.
 */
package unnamed;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.AccessController;
import java.util.Map;

public class DnsCacheCleaner {
    public static void clearDnsCache() {
        try {
            Field addressCache = InetAddress.class.getDeclaredField("addressCache");
            addressCache.setAccessible(true);
            Object cacheManager = addressCache.get(InetAddress.class);
            Field cacheMapField = cacheManager.getClass().getDeclaredField("cache");
            cacheMapField.setAccessible(true);
            Map cacheMap = (Map) cacheMapField.get(cacheManager);

            AccessController.doPrivileged(new ClearCacheAction(cacheManager, cacheMap));
        } catch (Exception e) {
            //ignore
        }

    }

}
