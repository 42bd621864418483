/*
 * Keeps one query object per thread for a fixed SQL string and default parameters, creating each
 * through the subclass's createQuery. Queries are held weakly and keyed by thread id, so a query
 * no thread still references can be collected. Cleared entries are pruned only when a new query
 * has to be created. Whenever a query is handed out again, initialValues are first copied back
 * over its parameters.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class QueryPool<T, Q extends Query<T>> {
    final org.greenrobot.greendao.AbstractDao<T, ?> dao;
    final String sql;
    final String[] initialValues;
    /**
     * All reads and writes go through synchronized blocks on this map.
     */
    final Map<Long, WeakReference<Q>> queriesByThread;

    QueryPool(org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.initialValues = initialValues;
        queriesByThread = new HashMap<>();
    }

    /**
     * A query owned by the calling thread has its parameters reset and is returned. Any other
     * thread gets its own query from getForCurrentThread instead.
     */
    Q resetIfSameThread(Q query) {
        Q result;
        if(Thread.currentThread() == query.thread) {
            // Only the first initialValues.length parameter slots are overwritten.
            System.arraycopy(initialValues, 0, query.parameters, 0, initialValues.length);
            result = query;
        } else {
            result = getForCurrentThread();
        }
        return result;
    }

    /**
     * Called from getForCurrentThread while that method already holds the map's monitor, which
     * Java allows because monitors are reentrant.
     */
    void removeStaleEntries() {
        // Drops entries whose query has already been garbage-collected
        synchronized(queriesByThread) {
            for (Iterator<Map.Entry<Long, WeakReference<Q>>> iterator = queriesByThread.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, WeakReference<Q>> entry = iterator.next();
                if(entry.getValue().get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    Q getForCurrentThread() {
        long threadId = Thread.currentThread().getId();
        synchronized(queriesByThread) {
            WeakReference<Q> queryRef = queriesByThread.get(threadId);
            Q query = queryRef != null ? queryRef.get() : null;
            if(query == null) {
                removeStaleEntries();
                query = createQuery();
                queriesByThread.put(threadId, new WeakReference<>(query));
            } else {
                System.arraycopy(initialValues, 0, query.parameters, 0, initialValues.length);
            }
            return query;
        }
    }

    /**
     * The result is cached per thread id, so each call must return a new object.
     */
    protected abstract Q createQuery();
}
