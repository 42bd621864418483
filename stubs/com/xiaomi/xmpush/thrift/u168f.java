// Stand-in for the Xiaomi push SDK's thrift helper under its obfuscated name (the SDK is not served): a stats batch as bytes.
package com.xiaomi.xmpush.thrift;

import com.xiaomi.push.thrift.c_2;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

import java.util.Arrays;

public class u168f {

    public static byte[] ᮎ(c_2 batch) {
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        try {
            batch.b(new TCompactProtocol.Factory().getProtocol(buffer));
        } catch (TException e) {
            return null;
        }
        return Arrays.copyOf(buffer.getArray(), buffer.length());
    }
}
