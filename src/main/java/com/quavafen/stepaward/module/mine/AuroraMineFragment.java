package com.quavafen.stepaward.module.mine;

/**
 * 个人中心 tab
 */
public class AuroraMineFragment extends MineFragment {
}
