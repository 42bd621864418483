/*
 * notifyEvent forwards its arguments unchanged to trackEvent, so implementers need only
 * trackEvent.
 */
package unnamed;

/**
 * 把事件通知给网页：事件名在前，参数随后
 */
public interface EventTracker {

    void trackEvent(Object... args);

    default void notifyEvent(Object... args) {
        trackEvent(args);
    }
}
