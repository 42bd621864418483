/*
 * A process-wide queue of statistic payloads guarded by its own lock: push appends, size counts,
 * and drainEvents copies and empties in one step.
 */
package unnamed;

import java.util.LinkedList;

/**
 * 待上报的统计点，按加入的顺序
 */
class EventQueue {

    private static final EventQueue instance = new EventQueue();

    private final LinkedList<Event> events = new LinkedList<>();

    static EventQueue getInstance() {
        return instance;
    }

    synchronized void push(Object payload) {
        // Pushed events always get type 0 and a null name.
        events.add(new Event(0, null, payload));
    }

    synchronized int size() {
        return events.size();
    }

    /**
     * 取走全部
     */
    synchronized LinkedList<Event> drainEvents() {
        // Copy and clear run under the same lock, so no push can land between them and be lost.
        LinkedList<Event> drained = new LinkedList<>(events);
        events.clear();
        return drained;
    }

    static class Event {
        final int type;
        final String name;
        final Object payload;

        Event(int type, String name, Object payload) {
            this.type = type;
            this.name = name;
            this.payload = payload;
        }
    }
}
