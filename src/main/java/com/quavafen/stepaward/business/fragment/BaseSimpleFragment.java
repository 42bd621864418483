/*
 * Base for tabs backed by a presenter. onCreateView creates the presenter and inflates the layout,
 * onViewCreated tries the one-time init from BaseFragment, and onDestroy destroys the presenter.
 */
package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePresenter;

/**
 * 带 Presenter 的 tab：布局由 getContentViewId 给出
 */
public abstract class BaseSimpleFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created before inflation, so firstInit, which is reached from
        // onViewCreated, can use it.
        mPresenter = getPresenter();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a subclass whose getPresenter returns null and a fragment
        // destroyed before onCreateView ran.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * 在主线程执行；界面已不在时不执行
     */
    protected void runInUIThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // isAdded is checked again on the UI thread because the fragment may be detached
                // between posting and running.
                if (isAdded()) {
                    runnable.run();
                }
            });
        }
    }
}
