package com.obraren.sociallib.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 健康 tab
 */
public class HealthFragment extends BaseFragment {
}
