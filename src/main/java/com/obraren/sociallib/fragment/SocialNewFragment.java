package com.obraren.sociallib.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 社区 tab
 */
public class SocialNewFragment extends BaseFragment {
}
