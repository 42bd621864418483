/*
 * Fetches the user's info from the myInfo endpoint on start and hands the parsed UserInfo to its
 * GuideRewardView; the activity serves as the request's context.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.ApiUrls;

/**
 * 新手引导奖励页的数据：从服务端取用户信息，把金币数交给页面
 */
public class GuideRewardPresenter {

    private final Activity activity;
    private final GuideRewardView view;

    public GuideRewardPresenter(Activity activity, GuideRewardView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
        // Only success is handled: the response's "data" field is read as a string and parsed by
        // fastjson, and on failure the view is not called at all.
        NetRequest.requestBuilder(activity)
                .url(NetUrls.buildUrl(NetUrls.getHost(), ApiUrls.UserApi.myInfoPath))
                .success(response -> view.updateUserInfo(JSON.parseObject(response.optString("data"), UserInfo.class)))
                .build().request();
    }
}
