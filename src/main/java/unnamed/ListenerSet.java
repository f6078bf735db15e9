package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of one request: data, status and error listeners of either naming. */
public class ListenerSet {
    final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void addDataListener(OnDataListener l) {
        listeners.add(l);
    }

    public void addFailListener(OnFailListener l) {
        listeners.add(l);
    }

    public void addErrorListener(ErrorListener l) {
        listeners.add(l);
    }

    void fireData(int id, int status) {
        for (Object l : listeners) {
            if (l instanceof OnDataListener) {
                ((OnDataListener) l).onSuccess(id, status);
            }
            if (l instanceof OnResponseListener) {
                ((OnResponseListener) l).onResponse(id, status);
            }
        }
    }

    void fireStatus(int id, int status) {
        for (Object l : listeners) {
            if (l instanceof OnFailListener) {
                ((OnFailListener) l).onStatus(id, status);
            }
            if (l instanceof OnErrorCodeListener) {
                ((OnErrorCodeListener) l).onErrorCode(id, status);
            }
        }
    }

    void fireError(int id, Exception e) {
        for (Object l : listeners) {
            if (l instanceof ErrorListener) {
                ((ErrorListener) l).onError(id, 1, e);
            }
            if (l instanceof OnExceptionListener) {
                ((OnExceptionListener) l).onException(id, 1, e);
            }
        }
    }
}
