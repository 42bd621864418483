// Stand-in for the Kuaishou ad SDK (not served): an ad request for one position.
package com.kwad.sdk.api;

import java.util.Map;

/**
 * Made only through Builder, it keeps just the position id and the reward-callback extras given to
 * it.
 */
public class KsScene {

    final long posId;
    final Map<String, String> rewardCallbackExtraData;

    private KsScene(Builder builder) {
        posId = builder.posId;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
    }

    public static class Builder {
        private final long posId;
        private Map<String, String> rewardCallbackExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            rewardCallbackExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
