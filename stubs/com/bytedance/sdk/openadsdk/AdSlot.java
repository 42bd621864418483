// Stand-in for the Pangle ad SDK (not served): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String codeId;
    final String bidToken;
    final String userId;
    final String mediaExtra;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        bidToken = builder.bidToken;
        userId = builder.userId;
        mediaExtra = builder.mediaExtra;
    }

    public static class Builder {
        private String codeId;
        private String bidToken;
        private String userId;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /**
         * The count is dropped, as are the sizes, orientation and deep-link flag, so each load
         * yields one ad; Pangle keeps them on the slot.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder withBid(String bidToken) {
            this.bidToken = bidToken;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
