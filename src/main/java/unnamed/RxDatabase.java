package unnamed;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.annotation.apihint.Experimental;

import rx.Observable;
import rx.Scheduler;

/**
 * Runs transactions of the given session as {@link Observable Observables}.
 */
@Experimental
public class RxDatabase extends RxBase {

    private final AbstractDaoSession database;

    public RxDatabase(AbstractDaoSession database) {
        this.database = database;
    }

    public RxDatabase(AbstractDaoSession database, Scheduler scheduler) {
        super(scheduler);
        this.database = database;
    }

    /** Returns an Observable that runs the passed Callable in a transaction and emits its result. */
    @Experimental
    public <T> Observable<T> call(final Callable<T> callable) {
        return observe(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return database.callInTx(callable);
            }
        });
    }

    /** Returns an Observable that runs the passed Runnable in a transaction. */
    @Experimental
    public Observable<Void> runAsync(final Runnable runnable) {
        return observe(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.runInTx(runnable);
                return null;
            }
        });
    }

    @Experimental
    public AbstractDaoSession getDatabase() {
        return database;
    }

}
