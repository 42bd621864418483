/*
 * Offers a step reward in exchange for watching a video ad. Each watch-video click destroys any
 * earlier ad worker, loads a new one and shows it as soon as it loads. When the ad reports that
 * the reward has finished, the steps, coins and source are recorded and the listener's
 * onVideoFinish fires. Ad close, show failure or load failure dismiss the dialog, and give-up
 * dismisses it directly. Every dismiss notifies the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AnalyticsTracker;

public class StepRewardDialog extends Dialog {
    private Activity activity;
    private AdWorker adWorker;
    private int steps;
    private int coins;
    private String source;
    /**
     * Created once in the constructor; it is used only when the ad reports that the reward has
     * finished.
     */
    private RewardRecorder rewardRecorder;
    private RewardDialogListener listener;

    public StepRewardDialog(Activity activity, int steps, int coins, String source) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.steps = steps;
        this.source = source;
        this.coins = coins;
        View view = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        View videoBtn = view.findViewById(R.id.watch_video_btn);
        videoBtn.setOnClickListener(this::onWatchVideoClick);
        View cancelBtn = view.findViewById(R.id.give_up_btn);
        cancelBtn.setOnClickListener(this::onGiveUpClick);
        setContentView(view);

        this.rewardRecorder = new RewardRecorder(this.activity);
    }

    @SensorsDataInstrumented
    private void onGiveUpClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadVideoAd() {
        AdWorkerParams params = new AdWorkerParams();
        // Repeated clicks would otherwise leave several workers alive, each showing itself when it
        // loads.
        if (this.adWorker != null) {
            this.adWorker.destroy();
        }
        this.adWorker = new AdWorker(this.activity,
                new SceneAdRequest(StringCipher.encode("")),
                params, new SimpleAdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onAdLoaded() {
                // The worker may already have been nulled by onStop when this callback arrives.
                if (adWorker != null) {
                    adWorker.show(activity);
                }
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();

            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                reportReward();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                dismiss();
            }
        });

        adWorker.load();
    }

    private void reportReward() {
        if (rewardRecorder != null) {
            rewardRecorder.record(steps, coins, source);
        }
    }

    @SensorsDataInstrumented
    private void onWatchVideoClick(View view) {
        loadVideoAd();

        AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Overridden so that every path, including the ad callbacks and give-up, notifies the
     * listener. After a completed video, onDismiss follows onVideoFinish when the ad closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    /**
     * Optional: with no listener set, both callbacks are skipped.
     */
    public void setListener(RewardDialogListener listener) {
        this.listener = listener;
    }

    public interface RewardDialogListener {
        void onVideoFinish();

        void onDismiss();
    }
}
