package unnamed;

import android.net.NetworkInfo;

/**
 * 网络状态监听器
 */
public interface NetworkStateListener {

    /**
     * 网络可用
     *
     * @param activeNetwork 当次网络数据
     */
    void onNetworkAvailable(NetworkInfo activeNetwork);

    /**
     * 网络断开
     *
     * @param activeNetwork 当次网络数据
     */
    void onNetworkLost(NetworkInfo activeNetwork);
}
