/*
 * Builds a product tag on first use and keeps it in a static field for later calls. A tag from the
 * feature provider gets the device id appended. Without one, a fallback wraps the pay provider's
 * product id between two fixed decrypted strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.router.RouterProviderManager;

/**
 * 用于获取产品标识,首次获取后缓存
 */
public class ProductTagProvider {
	
	private static String cachedTag;
	
	/**
	 * 获取产品标识
	 */
	public static String getProductTag(Context context) {
		// Only a non-empty cached value skips the lookup below.
		if (!TextUtils.isEmpty(cachedTag)) {
			return cachedTag;
		}

		// 两个 Provider 的路由都是隐藏的字符串，找不到时按没有标识、产品 id 为空处理
		RouteService featureProvider = RouterProviderManager.getInstance().getFeatureProvider();
		AppInfoProvider payProvider = RouterProviderManager.getInstance().getPayProvider();
		String tag = featureProvider == null ? null : featureProvider.getTag();
		if (TextUtils.isEmpty(tag)) {
			// With no pay provider the product id part is "", leaving only the two fixed pieces.
			tag = StringCipher.decrypt("AwcKBAZv") + (payProvider == null ? "" : payProvider.getPrdId())
                    + StringCipher.decrypt("bQ==");
        } else {
			tag = tag + DeviceIdHelper.getDeviceId(context);
		}

		cachedTag = tag;
		return cachedTag;
	}
}
