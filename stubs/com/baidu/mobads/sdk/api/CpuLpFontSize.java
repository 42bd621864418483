// Stand-in for the Baidu ad SDK (not served): the font size of a content feed's landing pages.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL,
    REGULAR,
    LARGE
}
