/*
 * An abstract AdLoader whose constructor passes its six arguments to AdLoader unchanged; it adds
 * only renderNativeInteraction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 自渲染广告的加载器
 */
public abstract class SimpleAdWorker extends AdLoader {

    protected SimpleAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, adListener, params, positionId);
    }

    /**
     * 把广告画进广告容器，点击与展示由它上报
     */
    protected void renderNativeInteraction(Activity activity) {
        // Delegates straight to the inherited renderNativeView, so a subclass changes the drawing
        // there and this entry point follows.
        renderNativeView();
    }
}
