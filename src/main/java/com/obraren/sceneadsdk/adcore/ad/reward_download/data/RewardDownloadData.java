package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * 下载应用得奖励的数据
 */
public class RewardDownloadData {
}
