/*
 * Immutable event carrying the index of the main screen tab to switch to.
 */
package com.quavafen.stepaward.business.event;

/**
 * 切换到主界面的某个 tab
 */
public class WithdrawTabEvent {

    private final int tabIndex;

    public WithdrawTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
