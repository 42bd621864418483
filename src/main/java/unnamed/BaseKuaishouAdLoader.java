/*
 * Shared base for Kuaishou ad loaders. It copies the loaded ad's details into the statistics bean
 * and builds the KsScene request from the position id. Subclasses supply the ad through
 * getAdvertisersInformation, and that object must be an AdInfo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseKuaishouAdLoader extends AdLoader {

    public BaseKuaishouAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adLoadListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adLoadListener, params, positionId);
    }

    /**
     * Fills mStatisticsAdBean from the Kuaishou AdInfo. It stops early and leaves the bean
     * untouched when the ad is null or when the lookup or cast throws.
     */
    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringCipher.encode(""));
            return;
        }

        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        // The description is copied in both branches. A null adBaseInfo copies nothing at all.
        if (adBaseInfo != null) {
            // 安装类型包含 应用类型和网站类型，网站（H5）类型没有 application类型的数据
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                // 应用类型
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                // 网站类型
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * positionId must be a decimal string that fits in a long, or Long.parseLong throws
     * NumberFormatException to the caller. The reward callback user id and extra data share one
     * map that is handed to the builder.
     */
    KsScene buildKsScene() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraDataMap = new HashMap<>();
        extraDataMap.put(StringCipher.encode(""), makeRewardCallbackUserid());
        extraDataMap.put(StringCipher.encode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(extraDataMap);
        return builder.build();
    }
}
