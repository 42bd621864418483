package com.quavafen.stepaward.business.web;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * 网页 tab
 */
public class SceneSdkWebFragment extends BaseFragment {
}
