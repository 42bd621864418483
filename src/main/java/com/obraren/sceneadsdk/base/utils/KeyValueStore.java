/*
 * Opens the MMKV store with the given id, through MmkvUtils.
 */
package com.obraren.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 按名字打开的键值存储
 */
public class KeyValueStore {

    public static MMKV open(String storeId) {
        return MmkvUtils.getMmkv(storeId);
    }
}
