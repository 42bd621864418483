/*
 * Picks a RewardDownloadListener by comparing the provider string with one decoded value: a match
 * gives MatchedRewardDownloadListener, anything else DefaultRewardDownloadListener.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public class ProviderFactory {


    public static RewardDownloadListener createProvider(String provider) {
        RewardDownloadListener provideRewardInterface;
        // A null provider throws NullPointerException, since equals is called on it; a new
        // listener is made on each call.
        if (provider.equals(StringCipher.decode(""))) {
            provideRewardInterface = new MatchedRewardDownloadListener();
        } else {
            provideRewardInterface = new DefaultRewardDownloadListener();
        }
        return provideRewardInterface;
    }
}
