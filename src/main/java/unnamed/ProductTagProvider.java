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
		if (!TextUtils.isEmpty(cachedTag)) {
			return cachedTag;
		}

		String tag =
				RouterProviderManager.getInstance().getFeatureProvider().getTag();
		if (TextUtils.isEmpty(tag)) {
			tag = StringCipher.decrypt("AwcKBAZv") + RouterProviderManager.getInstance().getPayProvider().getPrdId()
                    + StringCipher.decrypt("bQ==");
        } else {
			tag = tag + DeviceIdHelper.getDeviceId(context);
		}

		cachedTag = tag;
		return cachedTag;
	}
}
