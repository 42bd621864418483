/*
 * Returns the application's Android ID through Machine, so the result is null whenever the SDK
 * disables Android ID.
 */
package com.obraren.sceneadsdk.base.utils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public class DeviceIdHelper {

    public static String getDeviceId() {
        return Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
    }
}
