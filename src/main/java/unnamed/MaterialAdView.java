/*
 * Contract for a view that shows one ad material, with its container, binding, state and teardown.
 */
package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface MaterialAdView {
    View getContainer();
    void bindMaterial(MaterialDto materialDto);
    void destroy();
    void setAdState(int adState);
}
