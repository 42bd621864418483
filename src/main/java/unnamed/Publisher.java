/*
 * Single-method contract by which a source of T values accepts a Reactive Streams Subscriber.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
