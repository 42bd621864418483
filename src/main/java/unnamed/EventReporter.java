package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.xmbranch.app.StringCipher;

/**
 * Collects events in a buffer and flushes the buffer on a delayed schedule.
 */
public final class EventReporter implements BufferedReporter, Runnable, EventCallback {

    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15L);
    private static final int FLUSH_THRESHOLD = 20;

    private final EventBuffer buffer;
    private Handler handler;
    private volatile boolean flushScheduled;

    public EventReporter(final EventUploader uploader) {
        this.buffer = new EventBuffer(uploader, this);
        this.handler = Diagnostics.createHandler(StringCipher.encode(""));

        buffer.open();
        buffer.setFlushThreshold(1);
        scheduleFlush(1);
    }

    @Override
    public void flush() {
        buffer.flush();
    }

    @Override
    public void run() {
        flushScheduled = false;
        buffer.flush();
    }

    /**
     * Adds the given event to the buffer.
     *
     * @param event the JSON object of event
     * @see EventBuffer
     */
    public void submit(final JSONObject event) {
        buffer.add(event);
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     */
    @Override
    public void scheduleFlush(int from) {
        Diagnostics.log(StringCipher.encode("") + from);

        if (flushScheduled) {
            return;
        }

        flushScheduled = true;
        Diagnostics.log(StringCipher.encode("") + from);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    }

    /**
     * Un-schedule future reporter's flush
     */
    public void cancelScheduledFlush() {
        if (flushScheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    /**
     * Adds the event to the buffer, raises the flush threshold and schedules a flush.
     *
     * @param rawEvent the raw event
     * @param event    the JSON object of event
     */
    @Override
    public void onEvent(String rawEvent, final JSONObject event) {
        buffer.add(rawEvent, event);
        buffer.setFlushThreshold(FLUSH_THRESHOLD);
        scheduleFlush(3);
    }
}
