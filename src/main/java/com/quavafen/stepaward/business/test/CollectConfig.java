/*
 * Data bean for page-recording settings. The public fields and the getters read the same values,
 * which default to false or 0 when missing.
 */
package com.quavafen.stepaward.business.test;

/**
 * 页面记录的配置（服务器给出）：是否开启、统计时长（秒）、出错的次数门槛和记录的页面数
 */
public class CollectConfig {

    public boolean enable;
    public int duration;
    public int errorThreshold;
    public int stackSize;

    public boolean isEnable() {
        return enable;
    }

    public int getDuration() {
        return duration;
    }

    public int getErrorThreshold() {
        return errorThreshold;
    }

    public int getStackSize() {
        return stackSize;
    }
}
