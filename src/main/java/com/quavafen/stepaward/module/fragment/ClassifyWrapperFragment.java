/*
 * Hosts a fragment obtained from an ARouter route inside the fl_fragment container of its own
 * layout, and sends a page-view analytics event each time it resumes. onCreateView inflates the
 * layout that holds fl_fragment before calling the base class's tryInit, and firstInit adds the
 * routed child into that container. Visibility hints given to this wrapper are passed on to the
 * child once it has been added.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.xmbranch.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class ClassifyWrapperFragment extends BaseFragment {
    /**
     * Null until firstInit has added a routed child, and it stays null if navigation returned null
     * or threw.
     */
    private Fragment mClassifyFragment;

    /**
     * 神策页面浏览
     * @param pageUrl
     */
    private void sensorsAnalyticsPageView(String pageUrl){
        JSONObject eventProperties = new JSONObject();
        try {
            // A null page URL is stored as an empty string so the property is always present; a
            // JSONException is swallowed and the event is still sent.
            eventProperties.put(StringCipher.encode(""), pageUrl == null ? "" : pageUrl);
        } catch (JSONException jsonException) {}
        AnalyticsTracker.trackSensors(StringCipher.encode(""), eventProperties);
    }

    @Override
    public void firstInit() {
        // 路由是隐藏的字符串：为空时 ARouter 拒绝（HandlerException），tab 留空
        try {
            Object object = ARouter.getInstance().build(StringCipher.encode("")).navigation();
            // A null navigation result leaves the container empty and mClassifyFragment null.
            if (object != null) {
                // The cast requires the route to resolve to an androidx Fragment; any other type
                // throws ClassCastException, which the HandlerException catch does not handle.
                mClassifyFragment = (Fragment) object;
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // accepting that the add may be lost on restore.
                getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, mClassifyFragment, StringCipher.encode("")).commitAllowingStateLoss();
            }
        } catch (HandlerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, not just the first one.
        sensorsAnalyticsPageView(StringCipher.encode(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that arrive before firstInit has added the child are dropped rather than
        // forwarded.
        if(mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
