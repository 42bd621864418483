/*
 * Lists entrance items vertically, one TextView per UserInfo.MyViewConfig, and each tap hands that
 * item's launch value to RouteUtils.launch.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

import unnamed.RouteUtils;

/**
 * 个人中心的活动入口：每项一行标题，点击启动它的内容
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<UserInfo.MyViewConfig> list) {
        // Clearing first means each call replaces the whole list, in the order given; an empty
        // list leaves the view empty.
        removeAllViews();
        for (UserInfo.MyViewConfig config : list) {
            TextView item = new TextView(getContext());
            item.setText(config.getTitle());
            item.setOnClickListener(v -> RouteUtils.launch(getContext(), config.getLaunch()));
            addView(item);
        }
    }
}
