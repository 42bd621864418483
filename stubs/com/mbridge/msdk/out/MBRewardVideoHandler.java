// Stand-in for the Mintegral ad SDK (not served): loads a plain reward video for a unit (none for an empty unit id)
// and plays it on the SDK's activity; the reward is earned when it has played to the end.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import plainad.PlainVideo;

/**
 * Every load with a unit id succeeds, and the mute and reward-plus settings do nothing. show
 * ignores userId and extraData, which Mintegral passes on to its server reward callback.
 */
public class MBRewardVideoHandler {

    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean loaded;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int muteState) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ids.unitId)) {
                listener.onVideoLoadFail(ids, "empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void show(String userId, String extraData) {
        Activity activity = MBridgeSDKFactory.getMBridgeSDK().activity();
        if (!loaded || activity == null) {
            listener.onShowFail(ids, "no video to show");
            return;
        }
        loaded = false;
        boolean[] complete = {false};
        PlainVideo.play(activity, () -> listener.onAdShow(ids), () -> {
            complete[0] = true;
            listener.onVideoComplete(ids);
        }, () -> listener.onAdClose(ids, new RewardInfo(complete[0])));
    }
}
