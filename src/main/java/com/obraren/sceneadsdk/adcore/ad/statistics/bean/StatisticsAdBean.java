/*
 * Mutable record of one ad request that AdLoader fills step by step and hands to the statistics
 * reporter for fill, show and failure events. Only some fields have setters: identity (positionId,
 * placementId, sourceId, adType, sessionId, adPositionType), request timing, eCPM, pool eCPM and a
 * few advertiser fields. Every other field has only a getter in this class. Doubles and longs that
 * start at -1 mark unset values, so a real zero can still be told apart.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * 一条广告的统计属性
 */
public class StatisticsAdBean extends BaseStatisticsBean {

    /**
     * The app's ad position, copied from the owning AdWorker in AdLoader.setTargetWorker; it is
     * null until a worker adopts the loader.
     */
    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String vAdPosId;
    private String adPosName;
    private String vAdPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private int showLimit;
    private double ecpmLimit;
    private int loadMode;
    /**
     * The ad source's type string, or null when the loader was built without an AdSource.
     */
    private String sourceId;
    /**
     * The ad source's code position, which is the loader's own positionId, set in the AdLoader
     * constructor; it differs from positionId.
     */
    private String placementId;
    private String mediation;
    private String mediationId;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private String stgType;
    /**
     * Starts at -1, which stands for unset.
     */
    private long stratifyBestWaiting = -1;
    private String aderIds;
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adImage;
    /**
     * Boxed, so null means no value, unlike the primitive eCPM fields that default to 0.
     */
    private Double promotionPrdEcpm;
    /**
     * Holds the eCPM taken at fill time: the bid price when one was given, otherwise the
     * configured eCPM.
     */
    private double adEcpm;
    private double adEcpmReveal;
    /**
     * Taken from the config item in the AdLoader constructor, or 0 when there is none; it also
     * appears in the no-loader failure message.
     */
    private int adType;
    private String adStyleName;
    private int adStyle;
    private int adMode;
    private int priority;
    private int weight;
    /**
     * The loader's random UUID, the same in every report from one loader, so the fill, show and
     * failure events of one request can be joined.
     */
    private String sessionId;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private int fillCount;
    private int unitRequestNum;
    private String unitRequestType;
    /**
     * Set in AdLoader.load; together with finishRequestTime it gives the request duration, e.g.
     * start 1000 and finish 1350 mean 350 ms.
     */
    private long startRequestTime;
    /**
     * Set on both load success and load failure, so it marks the end of the request either way.
     */
    private long finishRequestTime;
    private String cachePlacementId;
    private String cacheSourceId;
    /**
     * The cache and current placement eCPMs start at -1, so an unset value is not mistaken for an
     * eCPM of 0.
     */
    private double cachePlacementEcpm = -1;
    private int cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    private double currentPlacementEcpm = -1;
    private int currentPlacementPriority;
    private long cacheTake;
    private long adRewardCloseTake;
    private long adRewardTake;
    private boolean sourceRequestUpload;
    private long adRequestTake;
    private String adpoolAdposId;
    private long adClickTake;
    private long adCloseTake;
    private int impressionType;
    private int impressionOrder;
    private long adImpressionTake;
    /**
     * Both pool eCPM fields use -1 for unset; of the two, only adPoolCachePlacementEcpm has a
     * setter.
     */
    private double adPoolCachePlacementEcpm = -1;
    private int todayImpTimes;
    private int totalImpTimes;
    private int configResultCode;
    private String configResultMessage;
    private double winAdPoolCachePlacementEcpm = -1;

    public String getPositionId() {
        return positionId;
    }

    /**
     * Called on every worker adoption; a pooled loader adopted again gets the same value, because
     * the pool is keyed by that position.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    /**
     * Written from AdWorker.getPositionType, which after loadSources holds the config's position
     * type.
     */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Accepts null, which AdLoader passes when it has no source.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getStgType() {
        return stgType;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdAppName() {
        return adAppName;
    }

    /**
     * Advertiser fields with setters can be written before the fill report, since
     * AdLoader.setAdvertisersEvent runs just before it.
     */
    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    /**
     * Called only from AdLoader.loadSucceedStat, so the value stays 0 until a load succeeds.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * AdLoader sets this once in its constructor; changing it later would split one request's
     * reports across two ids.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * Overwritten on every AdLoader.load call, so only the latest attempt of a loader is timed.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    /**
     * Written by both loadFailStat and loadSucceedStat; whichever runs last wins.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public int getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public int getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    /**
     * Stays -1 when this is never called.
     */
    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }
}
