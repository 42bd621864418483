package com.obraren.sceneadsdk.adcore.core;

public class SceneAdSdk {

    private static MdidInfo mdidInfo;
    private static boolean disableAndroidId;

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isDisableAndroidId() {
        return disableAndroidId;
    }
}
