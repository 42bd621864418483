/*
 * Static connectivity checks built on ConnectivityManager. isNetworkAllowed chooses a check from
 * DownloadConfig's network type: All needs a connected active network, ONLY_WIFI needs the Wi-Fi
 * network to be connected, and any other type returns false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * 检测网络
     */
    public static boolean isConnected(Context context) {
        // A null context or a missing connectivity service both report not connected instead of
        // throwing.
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null
                ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * 是否允许当前网络状况下载
     */
    public static boolean isNetworkAllowed(Context context) {
        // With ONLY_WIFI and only mobile data connected, for example, isWifiAvailable is false and
        // the switch falls through to return false.
        switch (DownloadConfig.getNetworkType()) {
            case All:
                if (isConnected(context)) {
                    return true;
                }
                break;
            case ONLY_WIFI:
                if (isWifiAvailable(context)) {
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * Asks for the Wi-Fi network type directly, so the result does not depend on which network is
     * currently active.
     */
    private static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager != null
                    ? connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            // 只许 Wi-Fi 时，Wi-Fi 要已连上：打开而没连上不算
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }
}
