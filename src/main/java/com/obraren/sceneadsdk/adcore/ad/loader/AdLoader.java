/*
 * Wraps one ad source's request for one placement as a link in a chain. load() stamps the start
 * time and walks the overridable hooks loadAfterInit, doLoad, loadAd and loadExpressAd; the base
 * version of the last hook gives up, reports the failure and hands over to the next loader. Every
 * stage writes into one StatisticsAdBean, which carries this loader's random session id through
 * its fill, show and failure reports. setTargetWorker must run before load so that callbacks reach
 * the owning AdWorker, which later calls show and then destroy.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.DeviceIdHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import unnamed.AdStatisticsReporter;

/**
 * 一个广告源的加载器：加载、展示、销毁一条广告，失败时交给下一个加载器
 */
public abstract class AdLoader {

    /**
     * Set to the runtime subclass's simple name in the constructor, so each loader type logs and
     * prints under its own tag.
     */
    protected String AD_LOG_TAG;
    protected final Context context;
    /** 加载器所在的页面；用应用上下文创建时为空 */
    protected final Activity activity;
    /**
     * Taken from getApplicationContext, so it is filled even when the loader was built from a
     * non-Activity context.
     */
    protected final Application application;
    protected final AdSource source;
    /**
     * May be null; every read here falls back to ad type 0, eCPM 0 and bidding off.
     */
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * Replaced by setTargetWorker; on the last loader of a chain, loadNext sends the final failure
     * here.
     */
    protected IAdListener adListener;
    protected final AdWorkerParams params;
    /** 广告源的代码位 */
    protected final String positionId;
    /** 应用的广告位 */
    protected String sceneAdId;
    /**
     * One bean per loader that all of this loader's reports share; the constructor and
     * setTargetWorker fill its identity fields.
     */
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected boolean isTimeOut;
    protected String trackingUrlsJson;
    /**
     * Boxed so that null means the source gave no price, in which case getEcpm uses the configured
     * value.
     */
    protected Double curADSourceEcpmPrice;
    protected NativeAd<?> nativeAdData;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;

    /**
     * Random for each loader instance, so the reports and the reward data of one request share one
     * id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private AdWorker targetWorker;
    /**
     * Null on the last loader of a chain, where a failure goes to adListener instead.
     */
    private AdLoader nextLoader;
    private String failMessage;
    /**
     * Set once show is called and never reset; AdWorker.destroy reads it to keep only unshown
     * winners in the cache pool.
     */
    private boolean hasTransferShow;
    private boolean vAdPosIdRequest;
    private boolean highEcpmPoolCache;
    private int cacheQuoteCount;
    private int impressionOrder;

    /**
     * Fills the bean with what is known before a worker adopts the loader: the source code
     * position, the source type (null without a source), the ad type (0 without a config item) and
     * the session id.
     */
    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String positionId) {
        this.context = context;
        // Only an Activity context is kept here; with any other context this stays null and
        // subclasses must use context or application.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.application = (Application) context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.positionId = positionId;
        AD_LOG_TAG = getClass().getSimpleName();
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setAdType(positionConfigItem != null ? positionConfigItem.getAdType() : 0);
        mStatisticsAdBean.setSessionId(sessionId);
    }

    /**
     * 由广告位的 AdWorker 接管：广告位、回调与之后的加载器
     */
    public void setTargetWorker(AdWorker worker, IAdListener listener) {
        targetWorker = worker;
        adListener = listener;
        // sceneAdId is the app's position and positionId is the source's code position; the bean
        // stores them as positionId and placementId respectively.
        sceneAdId = worker.getPositionId();
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setAdPositionType(worker.getPositionType());
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void load() {
        // Only load stamps the start time; notifyBidSuccess enters at doLoad and keeps the earlier
        // stamp.
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        loadAfterInit();
    }

    /**
     * Hook for subclasses that must prepare something before requesting; the base goes straight on
     * to doLoad.
     */
    protected void loadAfterInit() {
        doLoad();
    }

    protected void doLoad() {
        loadAd();
    }

    protected void loadAd() {
        loadExpressAd();
    }

    /**
     * 没有实现加载的广告类型：记失败，交给下一个加载器
     */
    protected void loadExpressAd() {
        // loadNext runs before loadFailStat records failMessage. On the main thread this works
        // because the last loader posts onAdFailed, and the posted call reads failMessage only
        // after this method returns. With a next loader, that loader's load runs synchronously, so
        // its reports precede this one.
        loadNext();
        loadFailStat("no loader for ad type " + mStatisticsAdBean.getAdType());
    }

    /**
     * 本加载器失败：加载下一个，没有下一个时告知广告位加载失败
     */
    protected void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            // 调用方随后才记下失败原因
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailed(failMessage));
        }
    }

    protected void loadFailStat(String message) {
        // Code -1 marks failures that come without an error code from the source.
        loadFailStat(-1, message);
    }

    protected void loadFailStat(int code, String message) {
        // Kept for the onAdFailed that loadNext posts; a later failure on this loader overwrites
        // it.
        failMessage = message;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        LogUtils.loge(AD_LOG_TAG, message);
        AdStatisticsReporter.reportSourceRequest(mStatisticsAdBean, code, message);
    }

    protected void showFailStat(String message) {
        showFailStat(-1, message);
    }

    /**
     * Unlike loadFailStat, this leaves failMessage and the timing fields untouched, so the load
     * record stays as it was.
     */
    protected void showFailStat(int code, String message) {
        LogUtils.loge(AD_LOG_TAG, message);
        AdStatisticsReporter.reportImpression(mStatisticsAdBean, code, message);
    }

    /**
     * 加载成功：记下广告主信息并上报填充
     */
    public void loadSucceedStat() {
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        // Snapshot of getEcpm at fill time: the bid price if one arrived, otherwise the configured
        // eCPM.
        mStatisticsAdBean.setAdEcpm(getEcpm());
        // Subclass hook that runs before the fill report, so anything it writes into the bean goes
        // out with that report.
        setAdvertisersEvent();
        AdStatisticsReporter.reportAdFill(mStatisticsAdBean);
    }

    /**
     * 展示成功：通知竞价方并上报展示
     */
    public void showStat() {
        sendTrackingUrls();
        AdStatisticsReporter.reportAdShow(mStatisticsAdBean);
    }

    protected void notifyBidSuccess(String bidToken, Double price, String trackingUrlsJson, Object extra) {
        this.trackingUrlsJson = trackingUrlsJson;
        // A winning bid replaces the eCPM only when a price came with it; the request then
        // restarts at doLoad without a new start time.
        if (price != null) {
            setCurADSourceEcpmPrice(price);
        }
        doLoad();
    }

    protected void onDataReady() {
    }

    protected boolean isBidRequestEnabled() {
        return positionConfigItem != null && positionConfigItem.bidRequest;
    }

    protected void setAdvertisersEvent() {
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void sendTrackingUrls() {
    }

    /**
     * 激励回调里的用户：设备
     */
    protected String makeRewardCallbackUserid() {
        return DeviceIdHelper.getDeviceId();
    }

    /**
     * 激励回调带回的数据：广告位与本次请求
     */
    protected String makeRewardCallbackExtraData() {
        // With sceneAdId p1 the result holds sceneAdId p1 and this loader's sessionId. Before
        // setTargetWorker, sceneAdId is null and org.json leaves that key out.
        JSONObject data = new JSONObject();
        try {
            data.put("sceneAdId", sceneAdId);
            data.put("sessionId", sessionId);
        } catch (JSONException e) {
            // Neither put can throw for a non-null name with a String or null value, so this only
            // satisfies the checked signature.
            LogUtils.loge(AD_LOG_TAG, e);
        }
        return data.toString();
    }

    public void show(Activity activity) {
        // Set before doShow, so AdWorker.destroy treats the ad as used even if the subclass does
        // not display it.
        hasTransferShow = true;
        doShow(activity);
    }

    protected void doShow(Activity activity) {
    }

    public void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }

    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected void setCurADSourceEcpmPrice(double price) {
        curADSourceEcpmPrice = price;
    }

    /**
     * 广告源给出的价格，没有时用配置的eCPM
     */
    public double getEcpm() {
        // With configured ecpm 5 and no bid price this returns 5.0. After notifyBidSuccess with
        // 8.2 it returns 8.2. With no config item and no bid it returns 0.
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        return positionConfigItem != null ? positionConfigItem.ecpm : 0;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // A render passed in by the caller wins; otherwise the default style is built only when
        // the params carry a banner container, and null is returned if they don't.
        if (render == null && params != null && params.getBannerContainer() != null) {
            return new BaseNativeAdRender(context, params.getBannerContainer());
        }
        return render;
    }

    protected void renderNativeView() {
        // Always asks for the default render, so nothing is drawn without both a banner container
        // and loaded nativeAdData.
        INativeAdRender render = wrapperRender(null);
        if (render != null && nativeAdData != null) {
            render.render(nativeAdData);
        }
    }

    public int getPositionType() {
        // Returns 0 until a worker adopts the loader.
        return targetWorker != null ? targetWorker.getPositionType() : 0;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdSource getSource() {
        return source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public AdLoader getSucceedLoader() {
        // Returns the worker's winner, which may be a different loader of the chain, or null
        // before adoption.
        return targetWorker != null ? targetWorker.getSucceedLoader() : null;
    }

    /**
     * Base loaders go into the pool as they are; toCache hands the pool this same object.
     */
    public boolean isSupportCache() {
        return true;
    }

    public AdLoader toCache() {
        return this;
    }

    public void setVADPosIdRequest() {
        vAdPosIdRequest = true;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    @Override
    public String toString() {
        // A subclass FooLoader with positionId p1, no bid price and configured eCPM 3 prints
        // FooLoader(p1, 3.0).
        return AD_LOG_TAG + "(" + positionId + ", " + getEcpm() + ")";
    }
}
