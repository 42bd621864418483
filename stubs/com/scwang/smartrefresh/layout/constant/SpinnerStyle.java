// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: how a header moves with the content.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate here; SmartRefreshLayout 1.x also has Scale, FixedBehind, FixedFront and
 * MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
