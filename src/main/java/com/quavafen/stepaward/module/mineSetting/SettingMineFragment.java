package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.module.mine.MineFragment;

/**
 * 个人中心 tab
 */
public class SettingMineFragment extends MineFragment {
}
