/*
 * Privileged action that clears a shared map while synchronized on the given lock, so it cannot
 * interleave with other code holding that lock. Any Throwable is rethrown wrapped in a
 * RuntimeException.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.Map;

final class ClearCacheAction implements PrivilegedAction {
    final Object lock;
    final Map cache;

    ClearCacheAction(Object lock, Map cache) {
        this.lock = lock;
        this.cache = cache;
    }

    @Override
    public Object run() {
        try {
            synchronized (lock) {
                cache.clear();
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        return null;
    }

}
