package com.quavafen.stepaward.business.net.bean.guide;

/**
 * 新用户引导奖励
 */
public class GuideRewardInfo {
}
