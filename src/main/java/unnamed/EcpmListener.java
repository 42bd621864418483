/*
 * When a shown ad has position type 5, this AdListener queries EcpmRevenueTracker with the
 * loader's position type, source type, position id and ecpm. It logs the result and passes its
 * string form to the AdCallback. onAdComplete does nothing.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class EcpmListener implements AdListener {

    private static final String TAG = StringCipher.decode("");

    @Override
    public void onAdShow(AdLoader adLoader, AdCallback adCallback) {
        if (adLoader == null) {
            return;
        }

        // A null loader or any other position type returns without ever calling adCallback.
        if (adLoader.getPositionType() == 5) {
            String positionId = adLoader.getPositionId();
            EcpmRevenueTracker.getInstance()
                    .queryEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), positionId, adLoader.getEcpm(),
                            ecpm -> {
                                LogUtils.logd(TAG, StringCipher.decode("") + positionId);
                                LogUtils.logd(TAG, StringCipher.decode("") + ecpm.toString());
                                adCallback.onResult(ecpm.toString());
                            });
        }
    }

    @Override
    public void onAdComplete(AdCallback adCallback) {

    }

    @Override
    public int getPriority() {
        return 6;
    }
}
