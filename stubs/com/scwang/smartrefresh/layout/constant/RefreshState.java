// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the refresh states that the headers here handle.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only two states here, unlike SmartRefreshLayout 1.x, whose enum also has None, ReleaseToRefresh
 * and RefreshFinish.
 */
public enum RefreshState {
    PullDownToRefresh,
    Refreshing
}
