package unnamed;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.Observable;
import rx.functions.Func0;

@Internal
class RxCallableUtils {

    /**
     * Replace Rx's fromCallable with a version which defers the call.
     *
     * @param callable the callable to call for each new observable
     * @param <T>      the observable type
     * @return an observable
     */
    @Internal
    static <T> Observable<T> fromCallable(final Callable<T> callable) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                try {
                    T result = callable.call();
                    return Observable.just(result);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

}
