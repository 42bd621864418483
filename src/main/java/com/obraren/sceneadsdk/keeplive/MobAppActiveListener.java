/*
 * isActiveByMob returns the private static flag activeByMob, which starts false.
 */
package com.obraren.sceneadsdk.keeplive;

/**
 * Mob 拉活的监听：记下本进程是否由 Mob 拉起
 */
public class MobAppActiveListener {

    private static boolean activeByMob;

    public static boolean isActiveByMob() {
        return activeByMob;
    }
}
