/*
 * Same as KeyValueStore: returns MmkvUtils.getMmkv for the store id.
 */
package com.obraren.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

public class KvStoreProvider {

    public static MMKV getStore(String storeId) {
        return MmkvUtils.getMmkv(storeId);
    }
}
