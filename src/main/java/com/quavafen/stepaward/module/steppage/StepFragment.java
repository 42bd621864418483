package com.quavafen.stepaward.module.steppage;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 计步 tab
 */
public class StepFragment extends BaseFragment {
}
