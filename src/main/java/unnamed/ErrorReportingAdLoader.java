/*
 * Turns an ad network's load failure into a readable message, records it through the inherited
 * failure statistics, and then hands control to the next loader. Subclasses report failures
 * through onLoadFailed, which is final, so defaulting the message, recording the stat and moving
 * on always happen together and in that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class ErrorReportingAdLoader extends AdLoader {

    public ErrorReportingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener listener, AdWorkerParams params, String adUnitId) {
        super(context, adSource, positionConfigItem, listener, params, adUnitId);

        // The log tag is built from a fixed encoded prefix plus sceneAdId, so each loader instance
        // logs under a tag tied to its own sceneAdId.
        AD_LOG_TAG = StringCipher.encode("") + sceneAdId;
    }

    public final void onLoadFailed(int errorCode, @Nullable String errorMsg) {
        errorMsg = buildErrorMessage(errorCode, errorMsg);
        // The stat string joins the error code and the resolved message around an encoded
        // separator.
        loadFailStat(errorCode + StringCipher.encode("") + errorMsg);
        // loadNext runs only after the stat is recorded, so the failure is logged against this
        // loader before the next source takes over.
        loadNext();
    }

    public final String buildErrorMessage(int errorCode, @Nullable String errorMsg) {
        // Only a null or empty message is replaced, and a non-empty message from the network
        // passes through unchanged. Codes 1 to 6 each map to their own fixed text. Any other code,
        // including 0 or a negative one, falls to the default.
        if (TextUtils.isEmpty(errorMsg)) {
            switch (errorCode) {
                case 1: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                case 2: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                case 3: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                case 4: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                case 5: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                case 6: {
                    errorMsg = StringCipher.encode("");
                }
                break;
                default: {
                    errorMsg = StringCipher.encode("");
                }
                break;
            }
        }
        return errorMsg;
    }

}
