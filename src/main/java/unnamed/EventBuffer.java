/*
 * Collects JSON events and, once their count reaches the threshold, sends each through the
 * uploader; below it, asks the reporter to schedule a flush. open must run before add, since the
 * list starts null, and the threshold is 0 until set. flush swaps in a new list under the lock and
 * uploads outside it, so adds are not blocked by sending.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报事件的缓冲：攒到门槛数量时全部交给上报方，不到时请报告方稍后再发
 */
final class EventBuffer {

    private final EventUploader uploader;
    private final BufferedReporter reporter;
    private List<JSONObject> events;
    private int flushThreshold;

    EventBuffer(EventUploader uploader, BufferedReporter reporter) {
        this.uploader = uploader;
        this.reporter = reporter;
    }

    void open() {
        events = new ArrayList<>();
    }

    void setFlushThreshold(int flushThreshold) {
        this.flushThreshold = flushThreshold;
    }

    void add(JSONObject event) {
        synchronized (this) {
            events.add(event);
            // Example: with threshold 3, the first two adds call scheduleFlush(2) and the third
            // flushes all three; a threshold of 0 or less flushes on every add.
            if (events.size() < flushThreshold) {
                reporter.scheduleFlush(2);
                return;
            }
        }
        flush();
    }

    /**
     * 带事件 id 的事件：发出时为 {"event": id, "properties": 事件}
     */
    void add(String rawEvent, JSONObject event) {
        try {
            add(new JSONObject().put("event", rawEvent).put("properties", event));
        } catch (JSONException e) {
            // On a JSON error the event is only logged and dropped.
            Diagnostics.log(e.toString());
        }
    }

    void flush() {
        List<JSONObject> pending;
        synchronized (this) {
            pending = events;
            events = new ArrayList<>();
        }
        for (JSONObject event : pending) {
            uploader.send(event);
        }
    }
}
