/*
 * Data holder that fastjson maps to and from a video bid request in JSON, each annotated field
 * going under its @JSONField key. It nests app info, a list of video impressions with size and
 * duration limits, device info with location and extension objects, a top-level extension and a
 * currency list. Optional values use boxed Integer and Boolean so they can be left null, which
 * fastjson leaves out by default, while primitive ints are always written, as 0 when unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.xmbranch.app.StringCipher;

import java.util.List;

public class VideoBidRequest {
    @JSONField(name = "id")
    public String requestId;

    public static class AppInfo {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "name")
        @Nullable
        public String name;

        @JSONField(name = "bundle")
        public String bundle;
    }
    @JSONField(name = "app")
    public AppInfo app;

    public static class VideoImpression {
        public static class VideoSpec {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Null means no lower bound is sent; a primitive here would always send 0.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }

        @JSONField(name = "id")
        public String impressionId;

        @JSONField(name = "tagid")
        public String tagId;

        /**
         * A null video object is left out, so the impression then carries no size or duration.
         */
        @JSONField(name = "video")
        @Nullable
        public VideoSpec video;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

    }
    @JSONField(name = "imp")
    public List<VideoImpression> impressions;

    public static class DeviceInfo {
        public static class Geo {

            @JSONField(name = "country")
            public String country;

            /**
             * Latitude and longitude are strings, so they go out as JSON strings, not numbers.
             */
            @JSONField(name = "lat")
            public String latitude;

            /**
             * The key is "long", which is a Java keyword, so the field needs its own name and this
             * mapping.
             */
            @JSONField(name = "long")
            public String longitude;
        }

        public static class DeviceExtension {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        /**
         * A String here, unlike the int device type in BidRequest, so the two requests encode it
         * differently.
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * Primitive, so 0 is sent when a caller never sets it.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "os")
        @Nullable
        public String os = StringCipher.encode("");

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * Device identifiers and time zone sit in this nested ext object rather than on the device
         * itself.
         */
        @JSONField(name = "ext")
        public DeviceExtension extension;
    }
    @JSONField(name = "device")
    public DeviceInfo device;

    public static class BidExtension {
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;

        /**
         * Boxed Boolean so the flags can be true, false or absent.
         */
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomOut;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
    }
    @JSONField(name = "ext")
    public BidExtension extension;

    /**
     * Optional list of currency codes; null leaves the key out.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;
}
