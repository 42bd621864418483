// Stand-in for the Meizu push SDK's push message (the SDK is not served; no push server): a title and the expanded
// style's text or image.
package com.meizu.cloud.pushsdk.handler;

public class MessageV3 {

    private final String title;
    private final Style style;

    public MessageV3(String title, Style style) {
        this.title = title;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public Style getmNotificationStyle() {
        return style;
    }

    public static class Style {
        private final String expandableText;
        private final String expandableImageUrl;

        public Style(String expandableText, String expandableImageUrl) {
            this.expandableText = expandableText;
            this.expandableImageUrl = expandableImageUrl;
        }

        public String getExpandableText() {
            return expandableText;
        }

        public String getExpandableImageUrl() {
            return expandableImageUrl;
        }
    }
}
