// Stand-in for the Mintegral ad SDK (not served): a reward video won in header bidding, loaded and shown as any other.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    /**
     * The bid token is ignored here, while Mintegral loads the ad won by that token.
     */
    public void loadFromBid(String bidToken) {
        load();
    }

    public void showFromBid(String userId, String extraData) {
        show(userId, extraData);
    }
}
