/*
 * Base for greenDAO queries; it keeps the SQL and a string array of bind values, fills that array
 * in place, and refuses calls from any thread but the one that created it.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * A query bound to the thread that made it: its SQL, its parameters and the DAO that reads its entities.
 */
public abstract class Query<T> {

    final AbstractDao<T, ?> dao;
    final QueryDaoAccess<T> daoAccess;
    final String sql;
    final String[] parameters;
    final Thread thread;

    Query(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.daoAccess = new QueryDaoAccess<>(dao);
        this.sql = sql;
        this.parameters = parameters;
        // The creating thread becomes the owner that checkThread compares against.
        thread = Thread.currentThread();
    }

    /**
     * Sets the value of the parameter at the given index (0 for the first '?' of the SQL).
     */
    public Query<T> setParameter(int index, Object parameter) {
        checkThread();
        // Only this overload checks the thread, and the Date and Boolean overloads pass through
        // it; an index past the array's end throws ArrayIndexOutOfBoundsException.
        parameters[index] = parameter != null ? parameter.toString() : null;
        return this;
    }

    /**
     * A date is given as its milliseconds.
     */
    public Query<T> setParameter(int index, Date parameter) {
        // The (Object) cast sends the call to the Object overload; e.g. a Date one second after
        // the epoch becomes "1000".
        return setParameter(index, parameter != null ? (Object) parameter.getTime() : null);
    }

    /**
     * A boolean is given as 1 or 0.
     */
    public Query<T> setParameter(int index, Boolean parameter) {
        // true becomes "1", false becomes "0", and null stays null.
        return setParameter(index, parameter != null ? (Object) (parameter ? 1 : 0) : null);
    }

    protected void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }
}
