/*
 * Delays a fragment's one-time setup until it has a view and is visible. The view-creation path
 * and the visibility-hint path both call tryInit, and a flag lets only the first of them run
 * firstInit.
 */
package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * 主界面 tab 的基类：对用户可见时才 firstInit，只一次
 */
public class BaseFragment extends Fragment {

    private boolean mInitialized;

    /**
     * 第一次对用户可见时的初始化
     */
    public void firstInit() {
    }

    /**
     * 视图已建、对用户可见且还没初始化时 firstInit
     */
    protected void tryInit() {
        if (!mInitialized && getUserVisibleHint()) {
            // Set before firstInit runs, so the work happens once per fragment instance.
            mInitialized = true;
            firstInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check skips hints that arrive before the view exists; the view-creation path
        // then calls tryInit itself.
        if (isVisibleToUser && getView() != null) {
            tryInit();
        }
    }

    /**
     * 返回键：处理了返回 true
     */
    public boolean onBackPressed() {
        return false;
    }
}
