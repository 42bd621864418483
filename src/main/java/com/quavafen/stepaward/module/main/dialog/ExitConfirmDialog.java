/*
 * Builds a centred exit-confirmation dialog with three buttons, an optional promotional header and
 * a banner ad. The constructor inflates the layout, binds clicks, fills in content when the A/B
 * flag is on and starts the ad load; onCreate then makes the window transparent and wrap-content.
 * Every close goes through dismiss, which destroys the ad worker, reports rewarded to the listener
 * and logs a fallback close event when no button set closedByUser. jumpTitle goes with every
 * tracked event.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbTestHelper;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.BusinessLogUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.DelayedTaskHelper;

public class ExitConfirmDialog extends Dialog {

    private Context context;
    private DialogListener listener;
    /**
     * Passed to the listener in dismiss; only the cancel button sets it, so the receive and close
     * buttons both report false.
     */
    private boolean rewarded;
    private AdWorker adWorker;
    /**
     * Set by each button handler before dismiss, so that dismiss logs its fallback event only for
     * closes not made by a button.
     */
    private boolean closedByUser = false;
    /**
     * Set only in the A/B branch of populateContent, and onReceiveClick launches it only when the
     * same flag check passes.
     */
    private String jumpUrl;
    /**
     * Sent with every tracked event; it keeps this initial value unless the A/B config supplies a
     * title.
     */
    private String jumpTitle = StringCipher.encode("");

    ImageView headIcon;
    TextView titleView;
    TextView contentView;
    ViewGroup adContainer;
    ImageView closeButton;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(StringCipher.encode(""));
        closedByUser = true;
        // Cancel is the only path that reports true to the listener.
        rewarded = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        trackEvent(StringCipher.encode(""));
        closedByUser = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // The Activity cast requires the dialog to be built from an Activity; any other Context
        // throws ClassCastException in the constructor.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(StringCipher.encode("")),
                adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The null check skips showing when dismiss has already destroyed and cleared the
                // worker, because the load can finish after the dialog has closed.
                if (adWorker != null) {
                    adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                    adWorker.show((Activity) context);
                }
            }
        });
        adWorker.load();
    }

    private void showCloseButton(){
        closeButton.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // With the flag on, the configured jumpUrl is opened through the ad SDK; otherwise a route
        // is opened with an int extra of 0.
        if(AbTestHelper.getInstance().isEnabled()) {
            SceneAdSdk.launch(this.getContext(), jumpUrl);
        }else{
            ARouter.getInstance().build(StringCipher.encode("")).withInt(StringCipher.encode(""), 0).navigation();
        }
        trackEvent(StringCipher.encode(""));
        // Set before dismiss so that dismiss does not also log the fallback close event.
        closedByUser = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(view);

        // Dialog.findViewById works once setContentView has run, so the views are bound in the
        // constructor before onCreate.
        adContainer = findViewById(R.id.ad_container);

        headIcon = findViewById(R.id.iv_head_icon);
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        // loadAd runs last and relies on adContainer having been found above.
        bindClicks();
        populateContent();
        loadAd();
    }

    private void bindClicks() {
        findViewById(R.id.btn_receive).setOnClickListener(v -> onReceiveClick(v));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));
    }

    private void populateContent() {
        if(AbTestHelper.getInstance().isEnabled()) {
            ExitDialogConfigBean.RetainActivitiesConfigBean retainActivitiesConfigBean = AbTestHelper.getInstance().getRetainConfig();
            try {
                // All config reads share one try block, so a null config or a throwing getter
                // skips the remaining fields, including the close-button timer, and only logs the
                // error.
                Glide.with(getContext()).load(retainActivitiesConfigBean.getImgUrl()).into(headIcon);
                titleView.setText(retainActivitiesConfigBean.getJumpTitle());
                jumpTitle = retainActivitiesConfigBean.getJumpTitle();
                contentView.setText(retainActivitiesConfigBean.getJumpContent());
                jumpUrl = retainActivitiesConfigBean.getJumpUrl();
                //点击框体外不关闭框体
                setCanceledOnTouchOutside(false);
                //3秒后显示右上角的关闭按钮
                DelayedTaskHelper.postDelayed(() -> showCloseButton(), 3000L);
            }catch (Exception e){
                BusinessLogUtils.logError(StringCipher.encode(""), StringCipher.encode("")+e.toString());
            }
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The worker is destroyed and nulled so that a late onAdLoaded is ignored.
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            listener.onDismissed(rewarded);
            // Clearing the listener after the call means repeated dismiss calls notify it only
            // once.
            listener = null;
        }
        // Covers closes not made by a button, such as a back press.
        if (!closedByUser) {
            trackEvent(StringCipher.encode(""));
        }
    }

    @Override
    public void onBackPressed() {
        // Dialog's default handling cancels the dialog when it is cancelable, which ends in
        // dismiss with closedByUser still false.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied in onCreate, that is, when the dialog is first shown.
        setupWindow();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


    /**
     * Each event carries the action and the current jumpTitle; a JSONException only prints a stack
     * trace, and the event is still sent.
     */
    public void trackEvent(String action){
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put(StringCipher.encode(""), action);
            eventProperties.put(StringCipher.encode(""), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackSensors(StringCipher.encode(""), eventProperties);
    }
}
