/*
 * Adds nothing to BaseKuaishouAdLoader: it overrides no method, so all loading and showing
 * behaviour comes from the base class.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 快手的这类广告没有加载实现：加载时记失败，交给下一个广告源
 */
public class KsNativeAdWorker extends BaseKuaishouAdLoader {

    /**
     * Passes all six arguments unchanged to the base constructor.
     */
    public KsNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }
}
