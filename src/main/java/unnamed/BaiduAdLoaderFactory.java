/*
 * Picks the loader class for one ad position. A loader is built only when the source type equals
 * the string returned by StringCipher.encode and the position's ad type is between 2 and 9. In
 * that case it builds the matching BaiduAdTypeNLoader and passes all six arguments on unchanged.
 * Any other input returns null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType2Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType6Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType7Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType9Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType8Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType3Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType5Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType4Loader;

public class BaiduAdLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        // A null source becomes the empty string, so the equals check below never throws.
        final String sourceType = source != null ? source.getSourceType() : "";
        // A null position item gives -1, which matches no case, so the result is null even when
        // the source type is right.
        final int adType = positionItem != null ? positionItem.getAdType() : -1;
        AdLoader loader = null;

        // The expected type is computed by StringCipher.encode on every call. A source of any
        // other type skips the switch and returns null.
        if (sourceType.equals(StringCipher.encode("UFFQUEY="))) {
            // Each case maps the ad type to the loader class with the same number; for example,
            // adType 5 builds BaiduAdType5Loader. Types below 2 or above 9 match nothing and leave
            // loader null.
            switch (adType) {
                case 2:
                    loader = new BaiduAdType2Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 3:
                    loader = new BaiduAdType3Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 4:
                    loader = new BaiduAdType4Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 5:
                    loader = new BaiduAdType5Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 6:
                    loader = new BaiduAdType6Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 7:
                    loader = new BaiduAdType7Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 8:
                    loader = new BaiduAdType8Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
                case 9:
                    loader = new BaiduAdType9Loader(context, source, positionItem, listener, adWorkerParams, positionId);
                    break;
            }
        }
        return loader;
    }
}
