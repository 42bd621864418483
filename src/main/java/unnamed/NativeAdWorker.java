/*
 * Shows a native ad by casting nativeAdData to INativeAdData and calling its show with the
 * activity, then calling renderNativeInteraction. The cast throws ClassCastException when
 * nativeAdData does not implement INativeAdData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeAdWorker extends SimpleAdWorker {
    public NativeAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem, IAdListener listener, AdWorkerParams adWorkerParams, String spaceId) {
        super(context, source, positionItem, listener, adWorkerParams, spaceId);
    }

    @Override
    public void doShow(Activity activity) {
        ((INativeAdData) nativeAdData).show(activity);
        // Reached only if show returns normally, and receives the same activity.
        renderNativeInteraction(activity);
    }
}
