/*
 * Shows a new-user cash reward dialog with the amount, three clickable agreement links and two
 * ads. When the dialog is created it starts loading both ads at once. The popup ad is placed in
 * the layout's ad container and shows as soon as it loads. The reward video only records whether
 * it loaded or failed, and that state decides what the confirm button does. The reward is granted
 * by posting a UserRewardEvent carrying the amount and then dismissing, either after the video
 * closes or at once if the video failed to load; onStop destroys both ad workers.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.UserRewardEvent;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.network.NetworkConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgreementUrls;
import unnamed.AnalyticsTracker;

public class NewUserRewardDialog extends Dialog {
    /**
     * Kept as a field so the reward ad's close callback can post delayed work on it.
     */
    private final View rootView;
    /**
     * Used as given, without parsing: shown in the amount view and put into the reward event's
     * data.
     */
    private String rewardAmount;
    private AdWorker rewardAdWorker;
    /**
     * adLoaded and adFailed are set only by the reward ad's listener; while both are false the ad
     * is still loading and confirm only shows a toast.
     */
    private boolean adLoaded;
    private boolean adFailed;
    private Activity activity;
    private TextView agreementText;
    /**
     * Carries the banner container for the popup ad; the reward ad is built with null params
     * instead.
     */
    private AdWorkerParams adParams;
    private AdWorker popupAdWorker;


    public NewUserRewardDialog(Activity activity, String rewardAmount) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close the dialog; within this class, dismiss
        // only runs after postRewardEvent.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.rewardAmount = rewardAmount;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.new_user_dialog_layout2, null, false);
        TextView rewardNumView = rootView.findViewById(R.id.rmb_num);
        rewardNumView.setText(rewardAmount);
        agreementText = rootView.findViewById(R.id.user_agreement);
        View confirmBtn = rootView.findViewById(R.id.bottom_btn);
        confirmBtn.setOnClickListener(this::onConfirmClick);
        // Must run after agreementText is assigned, because it writes into that view.
        setupAgreementText();
        FrameLayout frameLayout = rootView.findViewById(R.id.ad_content_layout);
        adParams = new AdWorkerParams();
        adParams.setBannerContainer(frameLayout);
        setContentView(rootView);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        AnalyticsTracker.trackAppClick(StringCipher.encode(""), StringCipher.encode(""));

        // The reward video can only be shown once it has finished loading; if it failed to load, the reward comes without it
        if (adLoaded) {
            // The worker is nulled in onStop, so a click after that does nothing here except the
            // tracking call.
            if (rewardAdWorker != null) {
                rewardAdWorker.show(activity);
            }
            // Every branch calls trackViewOnClick before leaving, so every click is reported
            // whichever path it takes.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (adFailed) {
            postRewardEvent();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Toast.makeText(getContext(), StringCipher.encode(""), Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The popup ad shows itself as soon as it loads; its failures and closes are ignored and do
     * not affect the reward flow.
     */
    private void loadPopupAd() {
        popupAdWorker = new AdWorker(activity,
                new SceneAdRequest(StringCipher.encode("")),
                adParams, new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                // Guards against a load callback that arrives after onStop has destroyed and
                // nulled the worker.
                if (popupAdWorker != null) {
                    popupAdWorker.show(activity);
                }
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed(String msg) {

            }
        });

        popupAdWorker.load();
    }

    /**
     * Each key must occur in the text: indexOf returns -1 otherwise, and setSpan rejects a
     * negative start. For example, a key of length 4 found at index 10 gets the span [10, 14).
     */
    private void setupAgreementText() {
        String text = StringCipher.encode("");
        String userAgreementKey = StringCipher.encode("");
        String privacyKey = StringCipher.encode("");
        String serviceKey = StringCipher.encode("");
        int userAgreementStart = text.indexOf(userAgreementKey);
        int privacyStart = text.indexOf(privacyKey);
        int serviceStart = text.indexOf(serviceKey);
        int userAgreementEnd = userAgreementStart + userAgreementKey.length();
        int privacyEnd = privacyStart + privacyKey.length();
        int serviceEnd = serviceStart + serviceKey.length();

        // Make each agreement title inside the text a clickable link
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        stringBuilder.setSpan(new UserAgreementSpan(), userAgreementStart, userAgreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new PrivacyPolicySpan(), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ServiceAgreementSpan(), serviceStart, serviceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(stringBuilder);
        // LinkMovementMethod is what routes taps to the ClickableSpans; a transparent highlight
        // keeps the tapped link from being painted with a background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Unlike the other two spans, its URL goes through NetworkConfig.resolveUrl before being
     * passed as an ARouter string extra.
     */
    private class ServiceAgreementSpan extends android.text.style.ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            String url = NetworkConfig.resolveUrl(AgreementUrls.SERVICE_URL);
            ARouter.getInstance().build(StringCipher.encode(""))
                    .withString(StringCipher.encode(""), StringCipher.encode(""))
                    .withString(StringCipher.encode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Set after super, so these override the default underline and link colour.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.encode("")));
        }
    }

    private class PrivacyPolicySpan extends android.text.style.ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // The constant is passed to the route unchanged.
            String url = AgreementUrls.PRIVACY_URL;
            ARouter.getInstance().build(StringCipher.encode(""))
                    .withString(StringCipher.encode(""), StringCipher.encode(""))
                    .withString(StringCipher.encode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.encode("")));
        }
    }

    private class UserAgreementSpan extends android.text.style.ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // Same route and extras as the other spans; only the URL differs.
            String url = AgreementUrls.USER_AGREEMENT_URL;
            ARouter.getInstance().build(StringCipher.encode(""))
                    .withString(StringCipher.encode(""), StringCipher.encode(""))
                    .withString(StringCipher.encode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.encode("")));
        }
    }

    /**
     * If put throws JSONException, the exception is printed and no event is posted.
     */
    private void postRewardEvent() {
        try {
            UserRewardEvent event = new UserRewardEvent();
            event.setAction(StringCipher.encode(""));

            JSONObject data = new JSONObject();
            data.put(StringCipher.encode(""), rewardAmount);
            event.setData(data);
            // Delivered through the default EventBus to any subscribers registered elsewhere.
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The video is only loaded here; it is shown from the confirm click once adLoaded is set.
     */
    private void loadRewardAd() {
        rewardAdWorker = new AdWorker(activity,
                new SceneAdRequest(StringCipher.encode("")),
                null, new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                if (rootView != null) {
                    // Waits 500 ms after the ad closes before granting the reward and dismissing.
                    rootView.postDelayed(() -> {
                        postRewardEvent();
                        dismiss();
                    }, 500L);
                }
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onAdFailed(String msg) {
                adFailed = true;
            }

        });

        rewardAdWorker.load();
    }

    /**
     * Both loads start when the dialog is first created, so the video is usually loading before
     * the user reaches confirm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPopupAd();
        loadRewardAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each worker is destroyed and nulled so late ad callbacks find null and skip show.
        if (popupAdWorker != null) {
            popupAdWorker.destroy();
            popupAdWorker = null;
        }
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
            rewardAdWorker = null;
        }
    }
}
