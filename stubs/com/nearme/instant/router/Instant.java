// Stand-in for the OPPO/nearme instant (quick-app) router SDK's Instant (com.nearme.instant.router, not served):
// the request base and the builder of the "from" parameters that the app extends.
package com.nearme.instant.router;

public class Instant {

    public abstract static class Req {
    }

    public abstract static class FromBuilder {

        public abstract FromBuilder setTraceId(String traceId);

        public abstract FromBuilder setScene(String scene);

        public abstract FromBuilder set(String key, String value);

        public abstract String build();
    }
}
