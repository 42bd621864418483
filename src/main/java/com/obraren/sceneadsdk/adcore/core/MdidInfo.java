/*
 * Read-only holder for two device identifier strings, oaid and cdid, each null until assigned.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 移动安全联盟设备标识
 */
public class MdidInfo {

    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
