// Stand-in for the Mintegral ad SDK (not served): the ids of the ad a callback is about.
package com.mbridge.msdk.out;

public class MBridgeIds {

    final String placementId;
    final String unitId;

    MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
