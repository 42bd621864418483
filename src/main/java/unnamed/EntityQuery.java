/*
 * A reusable query for one entity type whose instances are each tied to a thread and handed out by
 * a per-thread pool. create and createWithLimit build a QueryCreator holding the SQL, initial
 * values and slot positions, and return the pool's instance for the caller's thread;
 * forCurrentThread asks that pool again. Every read method first checks the thread, then runs the
 * SQL with the current parameters and passes the cursor to daoAccess to load entities: all at
 * once, lazily with caching, lazily without it, or as one entity. rx and rxCurrentThread wrap the
 * query for reactive use and are cached per instance.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.schedulers.Schedulers;

/**
 * Reusable query object for an entity type.
 *
 * @param <T> Entity class which can be queried using this object.
 */
public class EntityQuery<T> extends AbstractQuery<T> {

    /**
     * Each instance is tied to one thread. forCurrentThread obtains the calling thread's instance
     * from this pool.
     */
    private final QueryCreator<T> queryCreator;

    /**
     * Wrapper made on the first rxCurrentThread call and reused afterwards; the rx field below is
     * the same for rx().
     */
    private volatile RxQuery rxCurrentThread;

    private volatile RxQuery rx;

    public static <T2> EntityQuery<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        // A value of -1 for both positions means no limit or offset parameter slot.
        return createWithLimit(dao, sql, initialValues, -1, -1);
    }

    static <T2> EntityQuery<T2> createWithLimit(AbstractDao<T2, ?> dao, String sql, Object[] initialValues, int limitPosition, int offsetPosition) {
        // initialValues are turned into a String[] by QueryUtils.toStringArray before the pool
        // keeps them.
        QueryCreator<T2> queryCreator = new QueryCreator<T2>(dao, sql, QueryUtils.toStringArray(initialValues), limitPosition, offsetPosition);
        // The result is the instance for the calling thread.
        return queryCreator.getForCurrentThread();
    }

    /**
     * Private, so queries come only from QueryCreator.createQuery and each one knows the pool that
     * made it.
     */
    private EntityQuery(QueryCreator<T> queryCreator, AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
        super(dao, sql, initialValues, limitPosition, offsetPosition);
        this.queryCreator = queryCreator;
    }

    /**
     * These overrides only narrow the return type, so chained calls keep the EntityQuery type.
     */
    @Override
    public EntityQuery<T> setParameter(int index, Object parameter) {
        return (EntityQuery<T>) super.setParameter(index, parameter);
    }

    @Override
    public EntityQuery<T> setParameter(int index, Date parameter) {
        return (EntityQuery<T>) super.setParameter(index, parameter);
    }

    @Override
    public EntityQuery<T> setParameter(int index, Boolean parameter) {
        return (EntityQuery<T>) super.setParameter(index, parameter);
    }

    /**
     * @return the query to be used in the current thread
     */
    public EntityQuery<T> forCurrentThread() {
        // Passes itself to the pool, which decides what the calling thread gets back.
        return queryCreator.resetIfSameThread(this);
    }

    /**
     * @return the resulting entities as a {@link List}
     */
    public List<T> list() {
        // The thread check runs before rawQuery, so a rejected call never opens a cursor.
        checkThread();
        // All rows are loaded into the list before it returns; the lazy variants below read rows
        // only when asked.
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        return daoAccess.loadAll(cursor);
    }

    /**
     * @return the resulting entities as a lazy-loaded {@link LazyList}
     */
    public LazyList<T> listLazy() {
        checkThread();
        // Same thread check and raw query as list; only the loading differs.
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        // true keeps loaded entities cached in the list. listLazyUncached passes false.
        return new LazyList<T>(daoAccess, cursor, true);
    }

    /**
     * @return the resulting entities as an iterator (which is lazy-loaded)
     */
    public CloseableListIterator<T> listIterator() {
        // Built on the uncached list, so entities are not retained. Close the iterator to release
        // its cursor.
        return listLazyUncached().listIterator();
    }

    /**
     * @return the resulting entities as a lazy-loaded {@link LazyList}
     */
    public LazyList<T> listLazyUncached() {
        checkThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        return new LazyList<T>(daoAccess, cursor, false);
    }

    /**
     * @return the resulting entity. Null if no entity matched the query.
     */
    public T unique() {
        // One more raw query under the thread check; daoAccess.loadUnique turns the cursor into at
        // most one entity.
        checkThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        return daoAccess.loadUnique(cursor);
    }

    /**
     * @return the resulting entity. Never null.
     * @throws org.greenrobot.greendao.DaoException if no entity matched the query
     */
    public T uniqueOrThrow() {
        // unique() returns null when nothing matches. Only that case is turned into a
        // DaoException.
        T entity = unique();
        if (entity != null) {
            return entity;
        } else {
            throw new DaoException("No entity found for query");
        }
    }

    /**
     * Returns an {@link RxQuery} that runs on {@link Schedulers#io()}.
     */
    @Internal
    public RxQuery rx() {
        // Lazy creation is unsynchronized, so concurrent first calls can each build an RxQuery.
        // volatile makes the stored reference visible to other threads.
        if (rx == null) {
            // Schedulers.io() is RxJava's scheduler for blocking I/O work, which a database query
            // is.
            rx = new RxQuery<>(this, Schedulers.io());
        }
        return rx;
    }

    /**
     * Returns an {@link RxQuery} created without a scheduler.
     */
    @Internal
    public RxQuery rxCurrentThread() {
        // Same lazy pattern as rx(), but without a scheduler.
        if (rxCurrentThread == null) {
            rxCurrentThread = new RxQuery<>(this);
        }
        return rxCurrentThread;
    }

    /**
     * The per-thread pool behind this query: it keeps the SQL, initial values and limit and offset
     * slot positions, and builds a fresh EntityQuery whenever a thread needs one.
     */
    private static final class QueryCreator<T2> extends QueryPool<T2, EntityQuery<T2>> {

        /**
         * Passed unchanged to every created query, so each one's base can find its limit and
         * offset slots.
         */
        private final int limitPosition;

        private final int offsetPosition;

        QueryCreator(AbstractDao<T2, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
            // The base pool keeps dao, sql and initialValues, which createQuery reads back.
            super(dao, sql, initialValues);
            this.limitPosition = limitPosition;
            this.offsetPosition = offsetPosition;
        }

        @Override
        protected EntityQuery<T2> createQuery() {
            // Each new query gets its own copy of the initial values, so parameters set on one
            // thread's query leave the pooled template and other threads untouched.
            return new EntityQuery<T2>(this, dao, sql, initialValues.clone(), limitPosition, offsetPosition);
        }

    }

}
