// Stand-in for the Baidu ad SDK (not served): the parameters of the content feed's web page.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    private CPUWebAdRequestParam() {
    }

    public static class Builder {

        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            return this;
        }

        /**
         * Built empty: every setting above is dropped, unlike the SDK's param.
         */
        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
