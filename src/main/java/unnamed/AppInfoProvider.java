/*
 * Declares, as an ARouter provider, the app, user and device details the rest of the program
 * reads, such as keys, channel, identifiers, screen size and notification settings. The vendor
 * push id and key getters default to empty strings, so an implementation overrides only the ones
 * it needs. The static getAppInfo builds a report object from BucketManager's config rather than
 * from any implementation of this interface.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.keep.NotificationConfig;

public interface AppInfoProvider extends IProvider {

    String getAppKey();

    String getPrdId();

    String getChannel();

    String getUserId();

    String getAppName();

    String getVersionName();

    int getVersionCode();

    boolean isDisableAndroidId();

    String getDeviceId();

    String getOaid();

    String getImei();

    String getMacAddress();

    String getSerialNumber();

    int getNetMode();

    String getBrand();

    String getModel();

    String getManufacturer();

    String getLanguage();

    String getCountry();

    String getRegion();

    int getScreenWidth();

    int getScreenHeight();

    String getOsVersion();

    String getUserAgent();

    int getPlatformCode();

    String getTimeZone();

    String getProcessName();

    Class<?> getMainActivityClass();

    Class<?> getServiceClass();

    List<Class<?>> getReceiverClasses();

    NotificationConfig getNotificationConfig();

    /**
     * 各厂商推送给应用的 appId、key：本应用的配置里没有
     */
    default String getXiaomiAppId() {
        // Each vendor default returns an empty string rather than null, so callers can test it
        // with isEmpty without a null check.
        return "";
    }

    default String getXiaomiAppKey() {
        return "";
    }

    default String getMeizuAppId() {
        return "";
    }

    default String getMeizuAppKey() {
        return "";
    }

    default String getOppoAppKey() {
        return "";
    }

    default String getOppoAppSecret() {
        return "";
    }

    /**
     * 上报里带的应用信息：产品 id、渠道和版本
     */
    static JSONObject getAppInfo() throws JSONException {
        // Because the method is static, it reads the shared config and needs no provider instance.
        // The four values go into one flat JSON object under fixed keys.
        KeepAliveConfig config = BucketManager.getConfig();
        return new JSONObject().put("prdId", config.getPrdId()).put("channel", config.getChannel())
                .put("versionName", config.getVersionName()).put("versionCode", config.getVersionCode());
    }
}
