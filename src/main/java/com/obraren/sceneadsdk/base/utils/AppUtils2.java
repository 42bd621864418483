package com.obraren.sceneadsdk.base.utils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public class AppUtils2 {

    public static String getDeviceId() {
        return Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
    }
}
