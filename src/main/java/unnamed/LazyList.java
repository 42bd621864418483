/*
 * Presents a query cursor as a read-only list whose size is fixed from the row count when it is
 * built. get moves the one shared cursor to the asked row and has the DAO access build the entity
 * from it. When caching is on, each built entity is kept, so a later read of that row skips the
 * cursor.
 */
package unnamed;

import android.database.Cursor;

import org.greenrobot.greendao.DaoException;

import java.io.Closeable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * The entities of a query, read from its cursor as they are asked for and, when cached, kept once read. Close it, or
 * its iterator, to release the cursor.
 */
public class LazyList<E> extends AbstractList<E> implements Closeable {

    private final QueryDaoAccess<E> daoAccess;
    private final Cursor cursor;
    /**
     * Null when caching is off; otherwise one slot per row, where null means that row has not been
     * built yet.
     */
    private final List<E> entities;
    private final int size;

    LazyList(QueryDaoAccess<E> daoAccess, Cursor cursor, boolean cacheEntities) {
        this.daoAccess = daoAccess;
        this.cursor = cursor;
        // Read once here; size() never asks the cursor again.
        size = cursor.getCount();
        entities = cacheEntities ? new ArrayList<>(Collections.nCopies(size, (E) null)) : null;
    }

    /**
     * Synchronized because every call moves the shared cursor, and moveToPosition and loadCurrent
     * must see the same row.
     */
    @Override
    public synchronized E get(int location) {
        E entity = entities != null ? entities.get(location) : null;
        // An entity that loads as null is never treated as cached, so it is rebuilt on every call.
        if (entity == null) {
            // Without caching, an out-of-range index ends here in a DaoException; with caching,
            // the list lookup above throws IndexOutOfBoundsException first.
            if (!cursor.moveToPosition(location)) {
                throw new DaoException("Could not move to cursor location " + location);
            }
            entity = daoAccess.loadCurrent(cursor);
            if (entities != null) {
                entities.set(location, entity);
            }
        }
        return entity;
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Rows not yet cached still need the cursor, so read them before closing.
     */
    @Override
    public void close() {
        cursor.close();
    }

    /**
     * This list does not override set, add or remove, so AbstractList makes those iterator calls
     * throw UnsupportedOperationException.
     */
    @Override
    public CloseableListIterator<E> listIterator() {
        final ListIterator<E> iterator = super.listIterator();
        return new CloseableListIterator<E>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return iterator.next();
            }

            @Override
            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            @Override
            public E previous() {
                return iterator.previous();
            }

            @Override
            public int nextIndex() {
                return iterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return iterator.previousIndex();
            }

            @Override
            public void remove() {
                iterator.remove();
            }

            @Override
            public void set(E e) {
                iterator.set(e);
            }

            @Override
            public void add(E e) {
                iterator.add(e);
            }

            @Override
            public void close() {
                LazyList.this.close();
            }
        };
    }
}
