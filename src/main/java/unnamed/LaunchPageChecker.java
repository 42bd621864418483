/*
 * A predicate over items of type T; accept tells whether one item passes.
 */
package unnamed;

public interface LaunchPageChecker<T> {
    boolean accept(T item);
}
