/*
 * Base for the Rx wrappers: subclasses pass a Callable to observe and get back an Observable, with
 * one optional Scheduler fixed at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;

/**
 * Runs calls as {@link Observable Observables}, subscribed on the scheduler given (none: on the subscriber's thread).
 */
class RxBase {

    protected final Scheduler scheduler;

    RxBase() {
        this(null);
    }

    RxBase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    protected <R> Observable<R> observe(Callable<R> callable) {
        Observable<R> observable = RxCallableUtils.fromCallable(callable);
        return scheduler != null ? observable.subscribeOn(scheduler) : observable;
    }
}
