/*
 * Reads both values from BucketManager's config on every call, so nothing is cached here.
 */
package unnamed;

import com.obraren.tool.bucket.BucketManager;

/**
 * 上报里带的应用版本：版本号和版本名
 */
final class AppInfo {

    static int getCode() {
        return BucketManager.getConfig().getVersionCode();
    }

    static String getDescription() {
        return BucketManager.getConfig().getVersionName();
    }
}
