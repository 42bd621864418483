/*
 * Lets the presenter drive the main screen: it hands over the tab list, the guide reward to open,
 * the float button's count and visibility, and the request to end the app.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * 主界面
 */
public interface MainView {

    /**
     * @param hasCache 是否为缓存里的 tab
     */
    void updateTabView(List<MainTabBean> list, boolean hasCache);

    /**
     * 引导奖励；请求失败时为 null
     */
    void onGuideRewardDialog(GuideRewardInfo info);

    /**
     * 显示浮窗按钮
     */
    void initFloatBtn(int times);

    void isShowFloatBtn(boolean show);

    /**
     * 真正退出应用
     */
    void trulyFinish();
}
