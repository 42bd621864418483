// Stand-in for the Baidu ad SDK (not served): a request for the content feed.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    final String city;

    private CPUAdRequest(Builder builder) {
        city = builder.city;
    }

    public static class Builder {
        private String city;

        /**
         * Ignored, like the font size, dark mode and scene: only the city is kept, unlike the SDK.
         */
        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        /** the city whose news the local channel serves */
        public Builder setCityIfLocalChannel(String city) {
            this.city = city;
            return this;
        }

        public Builder setListScene(int scene) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
