/*
 * Generic callback that turns a response of type R into a result of type T.
 */
package unnamed;

public interface ResponseCallback<T, R> {
    T onResponse(R response);
}
