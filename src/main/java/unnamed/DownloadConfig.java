/*
 * Keeps the allowed download network in a volatile static, so a change is seen by other threads at
 * once; it starts as All.
 */
package unnamed;

/**
 * 允许下载的网络，默认所有网络
 */
public class DownloadConfig {

    public enum NetworkType {
        All, ONLY_WIFI
    }

    private static volatile NetworkType networkType = NetworkType.All;

    public static NetworkType getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(NetworkType type) {
        networkType = type;
    }
}
