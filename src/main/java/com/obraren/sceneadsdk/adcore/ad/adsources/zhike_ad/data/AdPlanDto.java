/*
 * Serializable so the plan can travel as an Intent extra, which is how ConfirmDownloadActivity
 * reads it; for this to work, CommonAdDownloadInfo must be serializable too.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * 直客广告的投放计划
 */
public class AdPlanDto implements Serializable {

    private CommonAdDownloadInfo commonAdDownloadInfo;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }
}
