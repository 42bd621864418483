/*
 * Declares the ad lifecycle operations a module exposes as a routing provider; requestAd,
 * resumeAd, preloadAd and initAd take a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdModuleProvider extends IProvider {

    void requestAd(Context context);

    void refreshAd();

    void pauseAd();

    void resumeAd(Context context);

    void loadAd();

    void showAd();

    void clear();

    void preloadAd(Context context);

    void initAd(Context context);

}
