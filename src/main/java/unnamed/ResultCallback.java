package unnamed;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's asynchronous result: a request or task hands its result code (0 = done) and data
 * over. Its callers hand it over as onResult, a or onCallback and its subclasses take it under
 * one of those names: whichever name is called, the one that the subclass overrides gets it.
 */
public abstract class ResultCallback<T> {
    private static final String[] NAMES = {"onResult", "a", "onCallback"};
    private static final Map<Class<?>, Method> TAKER = new ConcurrentHashMap<>();
    private volatile boolean cancelled;

    public void onResult(int code, Object data) {
        deliver(code, data);
    }

    public void a(int code, Object data) {
        deliver(code, data);
    }

    public void onCallback(int code, Object data) {
        deliver(code, data);
    }

    private void deliver(int code, Object data) {
        Method m = TAKER.computeIfAbsent(getClass(), ResultCallback::taker);
        if (m.getDeclaringClass() == ResultCallback.class) {
            return;
        }
        try {
            m.invoke(this, code, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new IllegalStateException(t);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method taker(Class<?> c) {
        for (Class<?> k = c; k != ResultCallback.class; k = k.getSuperclass()) {
            for (String n : NAMES) {
                try {
                    Method m = k.getDeclaredMethod(n, int.class, Object.class);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e) {
                    // not this name
                }
            }
        }
        try {
            return ResultCallback.class.getDeclaredMethod("onCallback", int.class, Object.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After this the result is no longer wanted. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
