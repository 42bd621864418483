// Stand-in for the Mintegral ad SDK (not served): its entry.
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {

    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
