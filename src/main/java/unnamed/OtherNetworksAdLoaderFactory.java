/*
 * Chooses the ad loader for one position from two keys: the source type string of the ad source
 * and the ad type number of the position item. Each source string has its own switch, and every
 * supported type builds a loader from the same six arguments. Any pair not listed yields null,
 * which the caller must handle.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 穿山甲、Mintegral、Sigmob、美数、爱奇艺的广告加载器，广告类型同快手（KuaishouAdLoaderFactory）：
 * 1 激励视频，2 插屏，3 全屏视频，4 原生，5 Draw，6 信息流，7 开屏，9 我的页 banner。
 * 这些平台的名字代码里没有给出，用的是各平台的本名。
 */
public class OtherNetworksAdLoaderFactory {
    /**
     * A null source or position item is allowed; the keys then match no branch, and the method
     * returns null.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        final String sourceType = source != null ? source.getSourceType() : "";
        final int adType = positionItem != null ? positionItem.getAdType() : -1;
        // Stays null unless a branch below assigns it.
        AdLoader loader = null;

        // Source strings are compared exactly and case-sensitively, so a string that differs only
        // in case falls through to null.
        if (sourceType.equals("Pangle")) {
            // This source supports the most types, but type 6 has no case, so a type 6 position
            // with it gives null.
            switch (adType) {
                case 1:
                    loader = new RewardVideoAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 2:
                    // 两个全屏视频加载器里 FullScreenVideoAdSource 的展示形式是插屏（INTERACTION），归插屏
                    loader = new FullScreenVideoAdSource(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 3:
                    loader = new FullScreenVideoAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 4:
                    loader = new TTExpressNativeAd(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 5:
                    // 两个 Draw 加载器里用模板渲染的 ByteDanceExpressDrawAd：它和其它类型一样自己渲染进容器，
                    // DrawFeedAdWorker 的自渲染 Draw 不由广告位创建
                    loader = new ByteDanceExpressDrawAd(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 7:
                    loader = new TTSplashAdLoader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 9:
                    loader = new ExpressBannerAd(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
            }
        } else if (sourceType.equals("Mintegral")) {
            // Type 6 is handled here and by no other source.
            switch (adType) {
                case 1:
                    loader = new MintegralRewardVideoAdapter(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 6:
                    loader = new MbFeedAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 7:
                    loader = new MintegralSplashAd(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
            }
        } else if (sourceType.equals("Sigmob")) {
            // Only types 2 and 7 are handled; a type 1 position with this source gives null.
            switch (adType) {
                case 2:
                    loader = new WindInterstitialAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 7:
                    loader = new WindSplashAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
            }
        } else if (sourceType.equals("Meishu")) {
            // Example: this source with type 7 builds SplashAdWorker, and with type 2 it returns
            // null.
            switch (adType) {
                case 1:
                    loader = new RewardVideoWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 7:
                    loader = new SplashAdWorker(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
            }
        } else if (sourceType.equals("iQiyi") && adType == 1) {
            // The last source has one case, so the type test sits in the if; any other type with
            // this source skips every branch and returns null.
            loader = new QyRewardVideoAd(context, source, positionItem, listener, adWorkerParams, positionId);
        }
        // Unsupported pairs give null, not an exception.
        return loader;
    }
}
