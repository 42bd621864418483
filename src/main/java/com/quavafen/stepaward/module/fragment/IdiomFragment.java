package com.quavafen.stepaward.module.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 成语 tab
 */
public class IdiomFragment extends BaseFragment {
}
