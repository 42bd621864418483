/*
 * Holds one boolean read through isKuaishouMedia and written through setKuaishouMedia; it is false
 * until set.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 当前流量是否来自快手
 */
public class KuaishouMediaBean {

    private boolean kuaishouMedia;

    public boolean isKuaishouMedia() {
        return kuaishouMedia;
    }

    public void setKuaishouMedia(boolean kuaishouMedia) {
        this.kuaishouMedia = kuaishouMedia;
    }
}
