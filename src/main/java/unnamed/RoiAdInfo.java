/*
 * An ad-report record built from UROIAdEnum values and strings. Only AdInfoBuilder.build() can
 * create one, because the constructor is private, and every field is copied from the builder at
 * that moment. There are no setters, so the fields never change after build; only the contents of
 * the extras map can, since the builder shares that map.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class RoiAdInfo {
    private String adId;
    private String bidPrice;
    private String remark;
    private UROIAdEnum.Operate operate;

    /**
     * The enum getters (union type, channel, ADN, operate) return null unless the builder set
     * them.
     */
    public UROIAdEnum.UnionType getUnionType() {
        return this.unionType;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    /**
     * Returns the live map that is shared with the builder.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getAdName() {
        return this.adName;
    }

    public UROIAdEnum.Channel getChannel() {
        return this.channel;
    }

    /**
     * A Boolean, so null means it was not set (the builder's default), as distinct from false.
     */
    public Boolean getBidEnabled() {
        return this.bidEnabled;
    }

    public String getAdPlacement() {
        return this.adPlacement;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public UROIAdEnum.ADN getAdn() {
        return this.adn;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getAppId() {
        return this.appId;
    }

    public UROIAdEnum.Operate getOperate() {
        return this.operate;
    }

    public String getAdId() {
        return this.adId;
    }

    /**
     * bidPrice is text, not a number; it defaults to the empty string rather than null.
     */
    public String getBidPrice() {
        return this.bidPrice;
    }

    /**
     * 二级渠道：构建时没有这一项，为空
     */
    public String getSecondChannel() {
        return null;
    }

    private String adPlacement;
    private String sceneId;
    private String sourceId;
    private UROIAdEnum.ADN adn;
    private String appId;
    private UROIAdEnum.UnionType unionType;
    private String adName;
    private UROIAdEnum.Channel channel;
    private Boolean bidEnabled;
    private Map<String, Object> extras;

    private RoiAdInfo(AdInfoBuilder builder) {
        this.adId = builder.adId;
        this.adPlacement = builder.adPlacement;
        this.remark = builder.remark;
        this.operate = builder.operate;
        this.sceneId = builder.sceneId;
        this.sourceId = builder.sourceId;
        this.adn = builder.adn;
        this.appId = builder.appId;
        this.unionType = builder.unionType;
        this.adName = builder.adName;
        this.channel = builder.channel;
        this.bidPrice = builder.bidPrice;
        this.bidEnabled = builder.bidEnabled;
        // This is the builder's map itself, not a copy: putExtra after build() shows in the built
        // info, and two builds from one builder share one map.
        this.extras = builder.extras;
    }

    /**
     * Every setter returns the builder for chaining and accepts null, which replaces the default.
     */
    public final static class AdInfoBuilder {
        /**
         * Defaults: adId, adPlacement, operate, adn, unionType, channel and bidEnabled start as
         * null; remark, sceneId, sourceId, appId, adName and bidPrice start empty; extras starts
         * as an empty HashMap.
         */
        private String adId = null;
        private String adPlacement = null;
        private String remark = "";
        private UROIAdEnum.Operate operate = null;
        private String sceneId = "";
        private String sourceId = "";
        private UROIAdEnum.ADN adn = null;
        private String appId = "";
        private UROIAdEnum.UnionType unionType = null;
        private String adName = "";
        private UROIAdEnum.Channel channel = null;
        private String bidPrice = "";
        private Boolean bidEnabled = null;
        private Map<String, Object> extras = new HashMap<>();

        public AdInfoBuilder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setAdName(String adName) {
            this.adName = adName;
            return this;
        }

        public AdInfoBuilder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public AdInfoBuilder setBidEnabled(Boolean bidEnabled) {
            this.bidEnabled = bidEnabled;
            return this;
        }

        public AdInfoBuilder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public AdInfoBuilder setAdPlacement(String adPlacement) {
            this.adPlacement = adPlacement;
            return this;
        }

        /**
         * Takes String values even though the map holds Object, and a repeated key replaces the
         * earlier value.
         */
        public RoiAdInfo.AdInfoBuilder putExtra(String key, String value) {
            this.extras.put(key, value);
            return this;
        }

        public RoiAdInfo build() {
            // Can be called more than once; each call makes a new RoiAdInfo from the builder's
            // current fields.
            return new RoiAdInfo(this);
        }

        public RoiAdInfo.AdInfoBuilder setChannel(UROIAdEnum.Channel channel) {
            this.channel = channel;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public RoiAdInfo.AdInfoBuilder setBidPrice(String bidPrice) {
            this.bidPrice = bidPrice;
            return this;
        }
    }

}
