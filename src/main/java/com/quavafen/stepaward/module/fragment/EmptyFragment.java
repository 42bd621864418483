package com.quavafen.stepaward.module.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 空白 tab
 */
public class EmptyFragment extends BaseFragment {
}
