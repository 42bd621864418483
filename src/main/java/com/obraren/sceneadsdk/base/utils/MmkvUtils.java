/*
 * Single place that opens MMKV stores by id; MMKV must be initialized beforehand.
 */
package com.obraren.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {

    public static MMKV getMmkv(String mmapId) {
        return MMKV.mmkvWithID(mmapId);
    }
}
