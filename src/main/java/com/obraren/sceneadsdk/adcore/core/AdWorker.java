/*
 * Drives one app ad position. load first tries a pooled loader for the position; otherwise it
 * requests the position config and builds one loader per config entry through three factories,
 * chained so that each failure starts the next. Every loader reports through its own
 * LoaderListener, which records the first success as succeedLoader, sends statistics, notifies the
 * static show listeners and forwards to the caller's IAdListener. show plays the winner, and
 * destroy keeps an unshown winner in AdLoaderCachePool for the next worker of the same position
 * and destroys the rest.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.AdListener;
import unnamed.AdLoaderCachePool;
import unnamed.BaiduAdLoaderFactory;
import unnamed.KuaishouAdLoaderFactory;
import unnamed.OtherNetworksAdLoaderFactory;
import unnamed.AdShowCounter;
import unnamed.EcpmAccumulator;
import unnamed.EcpmListener;
import unnamed.EcpmRevenueTracker;

/**
 * 一个广告位的广告：取广告位配置，依次用各广告源的加载器加载，展示加载成功的那条
 */
public class AdWorker {

    /**
     * 广告展示后依次通知的监听，各自的结果作为同类型的用户行为上报
     */
    private static List<AdListener> showListeners;

    /**
     * Passed to the factories as the loaders' context; show takes its own Activity.
     */
    private final Activity activity;
    private final String positionId;
    private final AdWorkerParams params;
    private IAdListener adListener;
    private final List<AdLoader> loaders = new ArrayList<>();
    private int positionType;
    private AdLoader succeedLoader;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.activity = activity;
        // The request's ad product id becomes this worker's position id, used for config, cache
        // and statistics.
        this.positionId = request.getAdProductId();
        this.params = params;
        this.adListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 先用缓存里同一广告位未展示的广告，没有时取配置加载
     */
    public void load() {
        // A pooled loader from an earlier worker of the same position skips the config request
        // entirely, and onAdLoaded fires synchronously inside load.
        AdLoader cached = AdLoaderCachePool.getInstance().get(positionId);
        if (cached != null) {
            AdLoaderCachePool.getInstance().replace(positionId, cached);
            // Rebinding gives the pooled loader a listener on this worker, so its later show and
            // close events reach this worker's caller.
            cached.setTargetWorker(this, new LoaderListener(cached));
            loaders.add(cached);
            succeedLoader = cached;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            return;
        }
        // The config arrives asynchronously; when the network fails but a cached config exists,
        // loading still goes ahead through onSuccess.
        AdConfigManager.getInstance().requestPositionConfig(positionId, new RequestCallback<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                loadSources(config);
            }

            @Override
            public void onFail(String errorMsg) {
                if (adListener != null) {
                    adListener.onAdFailed(errorMsg);
                }
            }
        });
    }

    private void loadSources(PositionConfigBean config) {
        // Set before the loaders are adopted, so setTargetWorker copies the config's position type
        // into each loader's statistics.
        positionType = config.adPositionType;
        AdLoader previous = null;
        if (config.configs != null) {
            for (PositionConfigBean.PositionConfigItem item : config.configs) {
                AdSource source = new AdSource(item.adPlatform);
                // Created before the loader because the factories need a listener; its loader
                // field is filled once a factory succeeds.
                LoaderListener listener = new LoaderListener(null);
                // Factories are tried in order and the first non-null loader wins; an entry that
                // no factory supports is skipped without breaking the chain.
                AdLoader loader = KuaishouAdLoaderFactory.createAdLoader(activity, source, item, listener, params, item.adId);
                if (loader == null) {
                    loader = BaiduAdLoaderFactory.createLoader(activity, source, item, listener, params, item.adId);
                }
                if (loader == null) {
                    loader = OtherNetworksAdLoaderFactory.createLoader(activity, source, item, listener, params, item.adId);
                }
                if (loader == null) {
                    continue;
                }
                listener.loader = loader;
                loader.setTargetWorker(this, listener);
                // Entries A, B, C with B unsupported give the chain A then C: A's failure starts
                // C, and C's failure reaches the caller.
                if (previous != null) {
                    previous.setNextLoader(loader);
                }
                loaders.add(loader);
                previous = loader;
            }
        }
        if (loaders.isEmpty()) {
            if (adListener != null) {
                adListener.onAdFailed("no ad source for position " + positionId);
            }
            return;
        }
        // Only the head loads here; the rest start through AdLoader.loadNext.
        loaders.get(0).load();
    }

    public void show(Activity activity) {
        if (succeedLoader != null) {
            succeedLoader.show(activity);
        } else if (adListener != null) {
            // Calling show before any success reports a show failure instead of throwing.
            adListener.onAdShowFailed();
        }
    }

    /**
     * 加载成功却未展示的广告留在缓存里给同一广告位下次用，其余销毁
     */
    public void destroy() {
        for (AdLoader loader : loaders) {
            // An unshown winner goes to the pool without destroy, so its ad stays usable; every
            // other loader is destroyed.
            if (loader == succeedLoader && !loader.isHasTransferShow()) {
                AdLoaderCachePool.getInstance().put(positionId, loader);
            } else {
                loader.destroy();
            }
        }
        // Clearing turns a second destroy into a no-op and drops this worker's references to
        // pooled loaders.
        loaders.clear();
        succeedLoader = null;
    }

    public AdInfo getAdInfo() {
        // Reports an eCPM of 0 when nothing has loaded.
        return new AdInfo(succeedLoader != null ? succeedLoader.getEcpm() : 0);
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    public boolean isNormalMode() {
        return true;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    /**
     * Built lazily once and shared by all workers; synchronized so that concurrent first calls
     * build a single list. Sorting by ascending priority fixes the notification order, e.g.
     * priorities 3, 1, 2 are called as 1, 2, 3.
     */
    private static synchronized List<AdListener> showListeners() {
        if (showListeners == null) {
            showListeners = new ArrayList<>(Arrays.asList(new AdShowCounter(), new EcpmListener(),
                    EcpmRevenueTracker.getInstance(), new EcpmAccumulator()));
            showListeners.sort(Comparator.comparingInt(AdListener::getPriority));
        }
        return showListeners;
    }

    /**
     * 一个加载器的回调：记下成功的加载器、上报，再转给广告位的回调
     */
    private class LoaderListener implements IAdListener {

        /**
         * Null until loadSources assigns it; the pooled path passes the loader in directly.
         */
        private AdLoader loader;

        LoaderListener(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdLoaded() {
            // The first success wins; a later onAdLoaded from another loader is ignored.
            if (succeedLoader != null) {
                return;
            }
            succeedLoader = loader;
            loader.loadSucceedStat();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // The base AdLoader calls this only from the last loader of a chain, because earlier
            // loaders start the next one instead.
            if (adListener != null) {
                adListener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdShowed() {
            // Statistics go out before the listeners and the caller; each show listener's result
            // is triggered as a behavior keyed by that listener's priority.
            loader.showStat();
            for (AdListener listener : showListeners()) {
                listener.onAdShow(loader, value -> SceneAdSdk.triggerBehavior(listener.getPriority(), value));
            }
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            // Closing calls onAdComplete on every show listener, in the same priority order as on
            // show.
            for (AdListener listener : showListeners()) {
                listener.onAdComplete(value -> SceneAdSdk.triggerBehavior(listener.getPriority(), value));
            }
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) {
                adListener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (adListener != null) {
                adListener.onRewardFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (adListener != null) {
                adListener.onStimulateSuccess();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (adListener != null) {
                adListener.onSkippedVideo();
            }
        }
    }
}
