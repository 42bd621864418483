package com.obraren.sceneadsdk.bussiness;

import com.xmbranch.app.StringCipher;

/**
 * 一个与时间戳关联的记录
 */
class StampedLabel {
    String label;
    long timestamp;

    @Override
    public String toString() {
        return StringCipher.encode("") + label + StringCipher.encode("") + timestamp + ')';
    }
}
