/*
 * Data holder that fastjson maps to and from a bid request in JSON, with each annotated field
 * written under the key named in its @JSONField, so those keys, not the Java names, are the wire
 * contract. The request nests a user, a device, an app and a list of impressions as static classes
 * with no behaviour; nothing here fills or checks values, so callers set them before serializing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.xmbranch.app.StringCipher;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;

    /**
     * Primitive int, so an unset value is written as 0 rather than left out.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "user")
    public User user;

    public static class User {

        @JSONField(name = "buyeruid")
        public String buyerUid;

    }

    public static class Device {
        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "os")
        @Nullable
        public String os = StringCipher.encode("");

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        public int ppi;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "language")
        @Nullable
        public String language;


        /**
         * The hashed id fields are plain strings; hashing is left to whoever fills them.
         */
        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "didsha1")
        public String didSha1;

        @JSONField(name = "dpidsha1")
        public String dpidSha1;

        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;
    }

    @JSONField(name = "device")
    public Device device;

    public static class App {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "ver")
        public String version;

        @JSONField(name = "ext")
        @Nullable
        public AppExt appExt;

        public static class AppExt {
            /**
             * Unannotated, so it maps to the key "value" inside the app's ext object.
             */
            public int value;
        }
    }

    @JSONField(name = "app")
    public App app;

    public static class Impression {
        @JSONField(name = "placement_id")
        public String placementId;

        @JSONField(name = "id")
        public String impressionId;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        public static class Banner {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

        }

        @JSONField(name = "banner")
        public Banner banner;

        /**
         * Kept as a String, so the floor travels as a JSON string rather than a number, paired
         * with the currency below.
         */
        @JSONField(name = "bidfloor")
        public String bidFloor;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
    }

    /**
     * Impressions are a list, so one request can carry several slots; each entry is serialized in
     * list order.
     */
    @JSONField(name = "imp")
    public List<BidRequest.Impression> impressions;

}
