/*
 * Holds the Type enum, whose only value is NO_APP.
 */
package com.obraren.sceneadsdk.gdtcore.apk;

public class GdtApkType {

    /**
     * 广点通广告下载的安装包的状态
     */
    public enum Type {
        NO_APP
    }
}
