/*
 * Splits the configured position id into Mintegral's two ids once, in the constructor, and gives
 * subclasses shared hooks for loading, showing and lifecycle. Most hooks are empty here;
 * handleShowError is the only one that reports and notifies. Subclasses read placementId, unitId,
 * adType and bidToken directly.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * Mintegral 广告源的加载器。Mintegral 的广告要两个ID，代码位写作 "placementId,unitId"
 */
public abstract class BaseMintegralAdLoader extends AdLoader {

    /** Mintegral 的 placement id */
    protected final String placementId;
    /** Mintegral 的 unit id */
    protected final String unitId;
    protected final int adType;
    /** 头部竞价的 token；应用不向 Mintegral 竞价，没有 token 时按普通方式加载 */
    protected String bidToken;

    protected BaseMintegralAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, adListener, params, positionId);
        // Splits at the first comma only. For example, "123,456" gives placementId "123" and
        // unitId "456", and "1,2,3" gives unitId "2,3".
        int comma = positionId != null ? positionId.indexOf(',') : -1;
        placementId = comma < 0 ? "" : positionId.substring(0, comma);
        // Without a comma, the whole id becomes the unit id and placementId is empty. A null
        // positionId leaves unitId null.
        unitId = comma < 0 ? positionId : positionId.substring(comma + 1);
        // A missing config item gives ad type 0.
        adType = positionConfigItem != null ? positionConfigItem.getAdType() : 0;
    }

    /**
     * 素材已到、视频还在下载时调用；广告核心不给加载设超时，没有要重置的
     */
    protected void resetLoadAdTimeOutHandler() {
    }

    /**
     * 展示之后：展示已经由回调的 onAdShowed 上报，这里没有别的事
     */
    protected void onAdShown() {
    }

    /**
     * 展示失败：上报，并告诉回调
     */
    protected void handleShowError(int code, String message) {
        showFailStat(code, message);
        // The stat is always sent first. Listeners that implement IAdListener2 receive the code
        // and message in an ErrorInfo, plain listeners get only the no-argument callback, and a
        // null listener is skipped.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    public boolean isSupportPreLoad() {
        // Always true for these loaders.
        return true;
    }

    protected void onPause() {
    }

    protected void onResume() {
    }
}
