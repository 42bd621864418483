/*
 * Contract for an operation that can be cancelled with a message and later reset.
 */
package unnamed;

public interface Cancellable {
    void cancel(String message);

    void reset();
}
