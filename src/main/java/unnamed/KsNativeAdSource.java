/*
 * Loads one Kuaishou native ad through KsAdSDK, wraps it in KuaishouNativeAd and records its eCPM.
 * loadAfterInit requests ads; on success it keeps the first ad and notifies adListener, while an
 * error or an empty result calls loadNext and records a failure stat. doShow relies on a finished
 * load, because it sends the recorded price back to the ad before rendering.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KuaishouNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdSource extends BaseKuaishouAdLoader {
	private KsNativeAd ksNativeAd;

	public KsNativeAdSource(Context context, AdSource parentAdSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
		super(context, parentAdSource, positionConfigItem, adListener, adWorkerParams, positionId);
	}

	@Override
	protected void doShow(Activity activity) {
		// The bid is set only when a positive price was recorded and the loaded data is a Kuaishou
		// ad.
		if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0 && nativeAdData instanceof KuaishouNativeAd) {
			KsNativeAd ad = ((KuaishouNativeAd) nativeAdData).getKsNativeAd();
			if (ad != null) {
				// The stored price is getECPM() / 100.0, so multiplying by 100 gives the integer
				// back; for example 500 becomes 5.0 and then 500 again.
				ad.setBidEcpm((int) (curADSourceEcpmPrice * 100));
			}

		}
		renderNativeView();
	}

	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		// Reads a declared field of the loaded ad by reflection. If no ad has loaded yet,
		// ksNativeAd is null and this throws, which the throws clause passes to the caller.
		Field field = ksNativeAd.getClass().getDeclaredField(StringCipher.encode(""));
		field.setAccessible(true);
		return field.get(ksNativeAd);
	}

	@Override
	protected void loadAfterInit() {
		KsAdSDK.getLoadManager().loadNativeAd(buildKsScene(),
				new KsLoadManager.NativeAdListener() {
					@Override
					public void onError(int errorCode, String msg) {
						LogUtils.logi(AD_LOG_TAG, StringCipher.encode(""));
						// On failure the code moves to the next source, then records the error
						// code and message.
						loadNext();
						loadFailStat(errorCode + StringCipher.encode("") + msg);
					}

					@Override
					public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
						// Only the first ad in the list is kept, and any others are ignored.
						if (ksNativeAds != null && !ksNativeAds.isEmpty() && ksNativeAds.get(0) != null) {
							KsNativeAdSource.this.ksNativeAd = ksNativeAds.get(0);
							nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);

							// A zero or negative eCPM leaves curADSourceEcpmPrice unchanged, so
							// doShow may skip setBidEcpm.
							if(ksNativeAd.getECPM() > 0) {
								setCurADSourceEcpmPrice((ksNativeAd.getECPM()) / 100.0);
							}

							if (adListener != null) {
								adListener.onAdLoaded();
							}
						} else {
							loadNext();
							loadFailStat(StringCipher.encode(""));
						}
					}
				});
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}
}
