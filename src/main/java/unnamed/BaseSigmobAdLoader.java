/*
 * Abstract ad loader base that runs the usual AdLoader setup, then reads the cached loader config
 * once and keeps its timeout as bestWaiting for subclasses to use as a wait limit.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * Sigmob 广告源的加载器
 */
public abstract class BaseSigmobAdLoader extends AdLoader {

    /** 最多等广告多久，毫秒：广告加载配置的超时；没有配置时为0，由SDK自定 */
    protected final long bestWaiting;

    protected BaseSigmobAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, adListener, params, positionId);
        AdLoaderConfigBean config = ConfigCache.loadAdConfig();
        // With no cached config the value is 0; being final, it keeps the value read at
        // construction even if the config changes later.
        bestWaiting = config != null ? config.timeout : 0;
    }
}
