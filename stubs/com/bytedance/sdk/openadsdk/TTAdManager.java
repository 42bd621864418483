// Stand-in for the Pangle ad SDK (not served): makes ad loaders and bidding tokens.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** the token a bidding server takes: which code id and ad type the bid is for */
    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return slot.codeId + ":" + adType;
    }
}
