/*
 * Supplies app and device information for the AppInfoProvider contract and is registered with
 * ARouter at /toolconfig/config. Most getters read BucketManager.getConfig() on every call, so
 * they report whatever that config holds at that moment and nothing is cached here. Three getters
 * return fixed numbers, the OAID and the Android ID setting come from SceneAdSdk, and the process
 * name comes from ProcessNameUtils.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.BucketManager;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * Lookups through ARouter must use exactly this path string to get this implementation.
 */
@Route(path = "/toolconfig/config")
public class ToolConfigImpl implements AppInfoProvider{


    @Override
    public int getScreenWidth() {
        // Returns a constant instead of a measured screen width.
        return 0;
    }

    @Override
    public int getScreenHeight() {
        // Returns a constant instead of a measured screen height.
        return 636;
    }

    @Override
    public int getPlatformCode() {
        // Fixed constant, not read from the BucketManager config.
        return 328;
    }

    @Override
    public int getNetMode() {
        return BucketManager.getConfig().getNetMode();
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // A missing MdidInfo yields an empty string rather than null.
        if (mdidInfo!=null){
            return mdidInfo.getOaid();
        }
        return "";
    }

    @Override
    public String getPrdId() {
        return BucketManager.getConfig().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        // This flag comes from SceneAdSdk rather than from the BucketManager config.
        return SceneAdSdk.isDisableAndroidId();
    }

    @Override
    public String getChannel() {
        return BucketManager.getConfig().getChannel();
    }

    /**
     * Does nothing, because every getter reads BucketManager or SceneAdSdk at call time.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getAppKey() {
        return BucketManager.getConfig().getAppKey();
    }

    @Override
    public String getUserId() {
        return BucketManager.getConfig().getUserId();
    }

    @Override
    public String getAppName() {
        return BucketManager.getConfig().getAppName();
    }

    @Override
    public String getVersionName() {
        return BucketManager.getConfig().getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BucketManager.getConfig().getVersionCode();
    }

    @Override
    public String getDeviceId() {
        return BucketManager.getConfig().getDeviceId();
    }

    @Override
    public String getImei() {
        return BucketManager.getConfig().getImei();
    }

    @Override
    public NotificationConfig getNotificationConfig() {
        return BucketManager.getConfig().getNotificationConfig();
    }

    @Override
    public String getMacAddress() {
        return BucketManager.getConfig().getMacAddress();
    }

    @Override
    public String getSerialNumber() {
        return BucketManager.getConfig().getSerialNumber();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return BucketManager.getConfig().getMainActivityClass();
    }

    @Override
    public String getBrand() {
        return BucketManager.getConfig().getBrand();
    }

    @Override
    public String getModel() {
        return BucketManager.getConfig().getModel();
    }

    @Override
    public String getManufacturer() {
        return BucketManager.getConfig().getManufacturer();
    }


    @Override
    public List<Class<?>> getReceiverClasses() {
        return BucketManager.getConfig().getReceiverClasses();
    }

    @Override
    public String getLanguage() {
        // Does not read the config, unlike getCountry; it returns StringCipher.encode applied to
        // an empty string.
        return StringCipher.encode("");
    }

    @Override
    public String getCountry() {
        return BucketManager.getConfig().getCountry();
    }

    @Override
    public String getRegion() {
        return BucketManager.getConfig().getRegion();
    }

    @Override
    public String getOsVersion() {
        return BucketManager.getConfig().getOsVersion();
    }

    @Override
    public String getUserAgent() {
        return BucketManager.getConfig().getUserAgent();
    }

    @Override
    public String getTimeZone() {
        // Built the same way as getLanguage, not from the config.
        return StringCipher.encode("");
    }

    @Override
    public Class<?> getServiceClass() {
        return BucketManager.getConfig().getServiceClass();
    }

    @Override
    public String getProcessName() {
        // The process name is looked up from BucketManager.getApplication() on every call.
        return ProcessNameUtils.getProcessName(BucketManager.getApplication());
    }
}
