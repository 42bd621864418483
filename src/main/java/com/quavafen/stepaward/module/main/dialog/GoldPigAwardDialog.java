/*
 * Shows a centred reward dialog with a reward button, a cancel button and a banner ad that starts
 * loading as soon as the dialog is built. The reward button calls the listener's onReward before
 * closing. Both buttons set rewarded, so dismiss logs its fallback close event only for closes
 * made some other way. dismiss destroys the ad worker and reports false to onDismissed whichever
 * button closed the dialog.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class GoldPigAwardDialog extends Dialog {

    private Context context;
    private DialogListener listener;
    /**
     * Marks that a button closed the dialog: cancel sets it too, and it is never passed to the
     * listener.
     */
    private boolean rewarded = false;
    private AdWorker adWorker;

    FrameLayout adContainer;

    public GoldPigAwardDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);

    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(StringCipher.encode(""));
        // Setting this before dismiss suppresses the fallback close event.
        rewarded = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // The Activity cast requires an Activity context; any other Context throws
        // ClassCastException in the constructor.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(StringCipher.encode("")),
                adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded banner is shown right away, using the same Activity cast from
                // context.
                adWorker.show((Activity) context);
            }
        });
        adWorker.load();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Static, so it uses no instance state: the second property is a fixed encoded value, and
     * callers can track events without a dialog instance.
     */
    public static void trackEvent(String action){
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put(StringCipher.encode(""), action);
            eventProperties.put(StringCipher.encode(""), StringCipher.encode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackSensors(StringCipher.encode(""), eventProperties);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        // onReward runs before dismiss, so the listener sees the reward before onDismissed. The
        // null check covers the case where setListener was never called.
        if (listener != null) {
            listener.onReward();
        }
        trackEvent(StringCipher.encode(""));
        // Suppresses the fallback close event in dismiss.
        rewarded = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(view);

        adContainer = findViewById(R.id.fl_ad_container);

        // Clicks are bound before loadAd; both need the views found from the layout set just
        // above.
        bindClicks();
        loadAd();
    }

    private void bindClicks() {
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(v -> onRewardClick(v));
        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(v -> onCancelClick(v));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            // This is always false here, unlike the exit dialog, whichever button closed the
            // dialog.
            listener.onDismissed(false);
            listener = null;
        }
        // True only after a button click, so back presses and other closes log the fallback event.
        if (!rewarded) {
            trackEvent(StringCipher.encode(""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied when the dialog is first created for showing.
        setupWindow();
    }

    /**
     * Has to be set before the dialog closes; dismiss clears it after one notification.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

}
