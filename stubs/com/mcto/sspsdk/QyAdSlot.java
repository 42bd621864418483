// Stand-in for the iQiyi ad SDK (not served): an ad request.
package com.mcto.sspsdk;

public class QyAdSlot {

    final String codeId;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * This and isMute are ignored here, while the SDK applies both.
         */
        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public Builder isMute(boolean mute) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
