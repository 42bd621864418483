package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 福利（签到）tab
 */
public class FuLiFragment extends BaseFragment {
}
