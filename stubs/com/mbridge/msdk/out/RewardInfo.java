// Stand-in for the Mintegral ad SDK (not served): how a reward video ended.
package com.mbridge.msdk.out;

public class RewardInfo {

    private final boolean completeView;

    RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    /** whether the video was watched to the end */
    public boolean isCompleteView() {
        return completeView;
    }
}
