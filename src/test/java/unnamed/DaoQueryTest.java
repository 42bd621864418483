/*
 * Runs greenDAO-style queries, lazy lists, Rx wrappers, joins and random keys against a real
 * in-memory SQLite table. Before each test, notes() builds a fresh database and inserts walk, run
 * and walk, so SQLite assigns ids 1, 2 and 3. name() turns each entity into an id:name string such
 * as 1:walk, and the assertions compare those strings. NoteDao supplies the cursor mapping and
 * statement binding that the query classes call into. The transaction test wraps the same database
 * in an AbstractDaoSession.
 */
package unnamed;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.schedulers.Schedulers;

/** The greenDAO copies: thread-bound queries and their pool, lazy lists, Rx queries and transactions, joins, keys. */
@RunWith(RobolectricTestRunner.class)
public class DaoQueryTest {

    static class Note {
        Long id;
        String name;

        Note(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A DAO of notes (_id, NAME) on an in-memory database, as greenDAO's generator would write it. */
    public static class NoteDao extends AbstractDao<Note, Long> {
        /**
         * DaoConfig looks up this TABLENAME and the Properties class on the DAO class by
         * reflection.
         */
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            /**
             * Ordinals 0 and 1 are the column offsets readEntity reads. The Id property is the
             * primary key stored in _id.
             */
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        }

        NoteDao(Database db) {
            super(new DaoConfig(db, NoteDao.class));
        }

        static NoteDao create(String table) {
            // SQLiteDatabase.create(null) opens a database that lives only in memory, so every
            // call starts with an empty table and ids start again at 1.
            Database db = new StandardDatabase(SQLiteDatabase.create(null));
            // _id INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert that leaves it
            // unbound gets the next id.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, NAME TEXT)");
            return new NoteDao(db);
        }

        @Override
        protected Note readEntity(Cursor cursor, int offset) {
            // Reads the key at offset and the name one column after it, which matches the SELECT *
            // column order of _id, NAME.
            return new Note(readKey(cursor, offset), cursor.getString(offset + 1));
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            // A NULL key column gives a null id rather than 0.
            return cursor.isNull(offset) ? null : cursor.getLong(offset);
        }

        @Override
        protected void readEntity(Cursor cursor, Note entity, int offset) {
            entity.id = readKey(cursor, offset);
            entity.name = cursor.getString(offset + 1);
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, Note entity) {
            // The Database wrapper's statement is a plain SQLiteStatement underneath, so both
            // overloads share one binding routine.
            bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, Note entity) {
            // Statements are reused across inserts, so old bindings are cleared first. Without
            // this, a null id would leave the previous note's id bound to parameter 1.
            stmt.clearBindings();
            if (entity.id != null) {
                stmt.bindLong(1, entity.id);
            }
            stmt.bindString(2, entity.name);
        }

        @Override
        protected Long updateKeyAfterInsert(Note entity, long rowId) {
            // Writes the generated row id back into the entity, so after the first insert that
            // note's id is 1.
            entity.id = rowId;
            return rowId;
        }

        @Override
        protected Long getKey(Note entity) {
            return entity.id;
        }

        @Override
        protected boolean hasKey(Note entity) {
            return entity.id != null;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return true;
        }
    }

    /** Notes keyed by a name. */
    abstract static class NamedNoteDao extends AbstractDao<Note, String> {
        NamedNoteDao(DaoConfig config) {
            super(config);
        }
    }

    private NoteDao dao;

    @Before
    public void notes() {
        dao = NoteDao.create("NOTE");
        for (String name : new String[]{"walk", "run", "walk"}) {
            dao.insert(new Note(null, name));
        }
    }

    private static String name(Note note) {
        return note.id + ":" + note.name;
    }

    private static List<String> names(List<Note> notes) {
        List<String> names = new ArrayList<>();
        for (Note note : notes) {
            names.add(name(note));
        }
        return names;
    }

    @Test
    public void queryListsAndFindsEntitiesByItsParameters() {
        // The initial parameter binds the single ? to walk. ORDER BY _id fixes the expected order
        // of 1:walk then 3:walk.
        EntityQuery<Note> query = EntityQuery.create(dao, "SELECT * FROM NOTE WHERE NAME = ? ORDER BY _id", new Object[]{"walk"});
        assertEquals(Arrays.asList("1:walk", "3:walk"), names(query.list()));

        assertEquals("2:run", name(query.setParameter(0, "run").unique()));
        // unique gives null when no row matches, while uniqueOrThrow turns that same case into a
        // DaoException.
        assertNull(query.setParameter(0, "swim").unique());
        assertThrows(DaoException.class, query::uniqueOrThrow);
        query.setParameter(0, "walk");
        // Two rows match walk, and unique refuses to pick one of them.
        assertThrows(DaoException.class, query::unique);
    }

    @Test
    public void dateAndBooleanParametersAreGivenAsNumbers() {
        EntityQuery<Note> query = EntityQuery.create(dao, "SELECT * FROM NOTE WHERE _id = ?", new Object[]{null});
        // Boolean.TRUE is bound as 1 and a Date as its milliseconds, so new Date(3) finds the row
        // with _id 3.
        assertEquals("1:walk", name(query.setParameter(0, Boolean.TRUE).unique()));
        assertEquals("3:walk", name(query.setParameter(0, new Date(3)).unique()));
    }

    @Test
    public void eachThreadHasItsOwnQueryWithTheInitialParameters() throws Exception {
        EntityQuery<Note> query = EntityQuery.create(dao, "SELECT * FROM NOTE WHERE NAME = ?", new Object[]{"walk"});
        query.setParameter(0, "run");
        AtomicReference<Object> other = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                // Using the query on a thread other than the one that created it throws
                // DaoException. The catch then asks for that thread's own copy.
                query.list();
            } catch (DaoException e) {
                EntityQuery<Note> own = query.forCurrentThread();
                // A distinct copy built with the initial parameter walk lists 2 rows. If the same
                // query came back, the exception is stored instead and the assertion below fails.
                other.set(own != query ? own.list().size() : e);
            }
        });
        thread.start();
        thread.join();
        assertEquals(2, other.get());
        // On the owning thread, forCurrentThread returns the same query but resets its parameters
        // to the initial walk. That is why the next list has 2 rows and not the single run row.
        assertSame(query, query.forCurrentThread());
        assertEquals(2, query.list().size());
    }

    @Test
    public void lazyListsReadTheCursorAsAskedAndIteratorsCloseIt() throws Exception {
        EntityQuery<Note> query = EntityQuery.create(dao, "SELECT * FROM NOTE ORDER BY _id", new Object[0]);
        // listLazy keeps each entity once it is read, so asking for the same index twice returns
        // one object.
        LazyList<Note> cached = query.listLazy();
        assertEquals(3, cached.size());
        assertSame(cached.get(2), cached.get(2));
        assertEquals("2:run", name(cached.get(1)));
        cached.close();
        LazyList<Note> uncached = query.listLazyUncached();
        assertNotSame(uncached.get(0), uncached.get(0));
        uncached.close();

        // The iterator reads rows one by one from its cursor. Once it is closed, moving backwards
        // throws.
        CloseableListIterator<Note> iterator = query.listIterator();
        List<Note> read = new ArrayList<>();
        iterator.forEachRemaining(read::add);
        assertEquals(Arrays.asList("1:walk", "2:run", "3:walk"), names(read));
        iterator.close();
        assertThrows(RuntimeException.class, () -> iterator.previous());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rxQueriesRunOnTheSubscribingThreadsOwnQuery() {
        EntityQuery<Note> query = EntityQuery.create(dao, "SELECT * FROM NOTE WHERE NAME = ?", new Object[]{"run"});
        assertSame(query.rx(), query.rx());
        RxQuery<Note> io = query.rx(), current = query.rxCurrentThread();
        // toBlocking().single() waits for the one emitted list, so the asynchronous run has
        // finished before the check.
        assertEquals(Arrays.asList("2:run"), names(io.list().toBlocking().single()));
        assertEquals(Arrays.asList("2:run"), names(current.list().toBlocking().single()));
    }

    @Test
    public void transactionsRunWhenSubscribedAndRollBackOnFailure() {
        AbstractDaoSession session = new AbstractDaoSession(dao.getDatabase());
        RxDatabase rx = new RxDatabase(session, Schedulers.io());
        // call only describes the work: nothing runs until the Observable is subscribed, which is
        // why the count is still 3 next.
        rx.Observable<Boolean> insert = rx.call(() -> {
            dao.insert(new Note(null, "swim"));
            return dao.getDatabase().inTransaction();
        });
        assertEquals(3, dao.count());
        // Subscribing runs the callable inside a transaction, as its inTransaction result shows.
        assertTrue(insert.toBlocking().single());
        assertEquals(4, dao.count());

        // The exception thrown after the insert ends the transaction unsuccessfully, so the ride
        // row is rolled back and the count stays 4.
        rx.Observable<Void> failing = rx.runAsync(() -> {
            dao.insert(new Note(null, "ride"));
            throw new IllegalStateException("no ride");
        });
        assertThrows(IllegalStateException.class, () -> failing.toBlocking().single());
        assertEquals(4, dao.count());
        assertSame(session, rx.getDatabase());
    }

    @Test
    public void joinConditionsAreWrittenOnTheDestinationAliasWithTheirValues() {
        JoinBuilder<Note, Note> join = new JoinBuilder<>("T", NoteDao.Properties.Id, dao, NoteDao.Properties.Id, "J1");
        WhereCondition walk = NoteDao.Properties.Name.eq("walk");
        WhereCondition first = NoteDao.Properties.Id.eq(1);
        // A raw SQL condition is copied into the clause as it stands and adds its own value, 9.
        WhereCondition text = new WhereCondition.StringCondition("J1._id < ?", 9);
        // or and and nest their conditions in parentheses. Values are gathered left to right in
        // placeholder order, giving 1, walk, 9, walk.
        WhereCondition either = join.or(first, join.and(walk, text), walk);
        join.where(walk).whereOr(first, walk);

        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        either.appendTo(sql, "J1");
        either.appendValuesTo(values);
        assertEquals("(J1.\"_id\"=? OR (J1.\"NAME\"=? AND J1._id < ?) OR J1.\"NAME\"=?)", sql.toString());
        assertEquals(Arrays.asList(1, "walk", 9, "walk"), values);
        assertEquals("J1", join.getTableAlias());

        // A new Property with the same ordinal and column is still not one of NoteDao's own
        // properties, so where rejects it.
        WhereCondition foreign = new Property(1, String.class, "name", false, "NAME").eq("x");
        assertThrows(DaoException.class, () -> join.where(foreign));
    }

    @Test
    public void randomKeysAreOneToThirtyLowercaseLetters() {
        RandomKeyDao<NamedNoteDao, Note> keys = new RandomKeyDao<NamedNoteDao, Note>(NamedNoteDao.class) {
        };
        // 200 draws check that every key is one to thirty lowercase letters.
        for (int i = 0; i < 200; i++) {
            assertTrue(keys.createRandomKey().matches("[a-z]{1,30}"));
        }
    }
}
