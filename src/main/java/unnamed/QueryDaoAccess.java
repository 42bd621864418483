/*
 * Makes one InternalQueryDaoAccess per DAO in the constructor, so the query classes turn cursors
 * into entities through three plain delegations.
 */
package unnamed;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import java.util.List;

/**
 * How the queries read entities through their DAO. loadAll and loadUnique close the cursor that they read.
 */
final class QueryDaoAccess<T> {

    private final InternalQueryDaoAccess<T> access;

    QueryDaoAccess(AbstractDao<T, ?> dao) {
        access = new InternalQueryDaoAccess<>(dao);
    }

    List<T> loadAll(Cursor cursor) {
        return access.loadAllAndCloseCursor(cursor);
    }

    /**
     * @return the entity, null for none
     * @throws org.greenrobot.greendao.DaoException if the cursor holds more than one row
     */
    T loadUnique(Cursor cursor) {
        return access.loadUniqueAndCloseCursor(cursor);
    }

    /**
     * @return the entity at the cursor's row
     */
    T loadCurrent(Cursor cursor) {
        // Reads only the row the cursor stands on, starting at column 0; the cursor is not closed
        // here.
        return access.loadCurrent(cursor, 0, true);
    }
}
