/*
 * Posts one step reward, as a JSON body with steps, coin and source, to the extra reward endpoint
 * through NetRequest; no success or failure handler is attached, so the caller learns nothing of
 * the outcome.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;

/**
 * 看完视频后把这次步数奖励（步数、金币、来源）报给服务端
 */
public class RewardRecorder {

    private final Activity activity;

    public RewardRecorder(Activity activity) {
        this.activity = activity;
    }

    public void record(int steps, int coins, String source) {
        JSONObject body = new JSONObject();
        try {
            body.put("steps", steps);
            body.put("coin", coins);
            body.put("source", source);
        } catch (JSONException e) {
            // If a put throws, the method returns without sending anything, so a partial body is
            // never posted.
            return;
        }
        NetRequest.requestBuilder(activity)
                .url(NetUrls.buildUrl(NetUrls.getHost(), ApiUrls.StepRewardApi.extraRewardPath))
                .json(body)
                .method(Request.Method.POST)
                .build().request();
    }
}
