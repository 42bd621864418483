/*
 * Thin pass-through that returns the MMKV store for an id from MmkvUtils.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    public static MMKV getMmkv(String mmapId) {
        return MmkvUtils.getMmkv(mmapId);
    }
}
