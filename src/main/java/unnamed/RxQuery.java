/*
 * Wraps an EntityQuery so that its list() result arrives through an Observable, on the given
 * scheduler when there is one.
 */
package unnamed;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

/**
 * A query's results as {@link Observable Observables}.
 */
public class RxQuery<T> extends RxBase {

    private final EntityQuery<T> query;

    public RxQuery(EntityQuery<T> query) {
        this.query = query;
    }

    public RxQuery(EntityQuery<T> query, Scheduler scheduler) {
        super(scheduler);
        this.query = query;
    }

    /**
     * Runs the query, on the subscribing thread's own instance of it, and emits the entities.
     */
    public Observable<List<T>> list() {
        // forCurrentThread is called inside the callable, on whichever thread subscribes, not on
        // the thread that built this RxQuery.
        return observe(() -> query.forCurrentThread().list());
    }
}
