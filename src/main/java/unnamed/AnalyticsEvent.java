package unnamed;

import com.meizu.cloud.pushsdk.c.f.u1840;
import com.meizu.cloud.pushsdk.c.f.u1b8e;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AnalyticsEvent {

    protected final List<EventAttachment> attachments;
    protected final long timestamp;
    protected final String eventId;

    protected AnalyticsEvent(EventBuilder<?> builder) {
        u1840.ᚏ(builder.attachments);
        u1840.ᚏ(builder.eventId);
        u1840.ᡀ(!builder.eventId.isEmpty(), "eventId cannot be empty");

        this.attachments = builder.attachments;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    /**
     * Method fills params with common params
     *
     * @param eventParams Event params
     * @return Event params with added common parameters
     */
    protected EventParams fillParams(EventParams eventParams) {
        eventParams.put("ei", getEventId());
        eventParams.put("ts", Long.toString(getTimestamp()));

        return eventParams;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public List<EventAttachment> getAttachments() {
        return new ArrayList<>(this.attachments);
    }

    public static abstract class EventBuilder<T extends EventBuilder<T>> {

        private List<EventAttachment> attachments = new LinkedList<>();
        private long timestamp = System.currentTimeMillis();
        private String eventId = u1b8e.न();

        /**
         * Method sets event's timestamp
         *
         * @param timestamp Event's timestamp
         * @return Event data builder
         */
        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;

            return self();
        }

        /**
         * Return reference to actual object
         *
         * @return The object itself
         */
        protected abstract T self();
    }
}
