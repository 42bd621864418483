/*
 * Requests content through an AdWorker that uses a short-video listener, showing a progress bar
 * until the content arrives and switching to a load-failure view with a refresh action if the
 * request fails. onCreateView has to find loadFailView and progressBar2 before calling tryInit,
 * because firstInit and the load callbacks use both views. Each refresh builds a new AdWorker, and
 * every resume sends a page-view analytics event.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class KsVideoFragment extends BaseFragment {
    private LoadFailView loadFailView;
    private ProgressBar progressBar2;
    /**
     * Holds only the most recent worker, because each loadVideo call overwrites it.
     */
    private AdWorker mAdWorker;

    private void loadVideo() {
        // The null third argument means no AdWorkerParams are passed; the listener only switches
        // the two views.
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encode("")), null, new SimpleKuaiShouShortVideoLIstener() {

            @Override
            public void onContentLoaded(Object video) {
                // Success hides only the progress bar, and loadFailView keeps whatever state it
                // had.
                progressBar2.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                // Failure hides the spinner and shows loadFailView, whose refresh listener from
                // firstInit retries the load.
                progressBar2.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }
        });

        mAdWorker.load();
    }

    /**
     * 神策页面浏览
     * @param pageUrl
     */
    private void sensorsAnalyticsPageView(String pageUrl){
        JSONObject eventProperties = new JSONObject();
        try {
            // A null URL is replaced by an empty string so the key is always present.
            eventProperties.put(StringCipher.encode(""), pageUrl == null ? "" : pageUrl);
        } catch (JSONException jsonException) {}
        AnalyticsTracker.trackSensors(StringCipher.encode(""), eventProperties);
    }


    @Override
    public void firstInit() {
        // The listener is registered before the first load, so a failure can always be retried; a
        // retry restarts the load and shows both the progress bar and the fail view's loading
        // state.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar2.setVisibility(View.VISIBLE);
            loadFailView.showLoading();
        });
        loadVideo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views are looked up before tryInit because firstInit dereferences them.
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);
        loadFailView = view.findViewById(R.id.loadFailView);
        progressBar2 = view.findViewById(R.id.progressBar2);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume.
        sensorsAnalyticsPageView(StringCipher.encode(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // No child is forwarded here, so only the base class receives the hint.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
