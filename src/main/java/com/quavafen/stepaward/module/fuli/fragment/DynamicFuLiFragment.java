package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 动态福利（签到）tab
 */
public class DynamicFuLiFragment extends BaseFragment {
}
