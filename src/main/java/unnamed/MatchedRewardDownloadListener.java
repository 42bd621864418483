/*
 * Only logs the loaded reward data, with a null tag, and does nothing else with it.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 指定的提供方：收到下载奖励数据
 */
class MatchedRewardDownloadListener implements RewardDownloadListener {

    @Override
    public void onRewardDataLoaded(RewardDownloadData data) {
        LogUtils.logi(null, "reward download data (matched provider): " + data);
    }
}
