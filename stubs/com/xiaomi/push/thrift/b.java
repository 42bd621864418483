// Stand-in for the Xiaomi push SDK's stats point (a thrift struct under an obfuscated name; the SDK is not served):
// its fields and their thrift encoding.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class b {
    /** channel id */
    public byte a_4;
    /** kind (a's number) */
    public int b_3;
    /** count */
    public int c;
    private String appKey, host, annotation, user, connection;
    private int value, time;

    public b a(String appKey) { this.appKey = appKey; return this; }

    public b a(int kind) { b_3 = kind; return this; }

    public b a(byte channel) { a_4 = channel; return this; }

    public b b(String host) { this.host = host; return this; }

    public b b(int value) { this.value = value; return this; }

    public b c(String annotation) { this.annotation = annotation; return this; }

    public b c(int count) { c = count; return this; }

    public b d(int time) { this.time = time; return this; }

    public b d(String user) { this.user = user; return this; }

    public b e(String connection) { this.connection = connection; return this; }

    /** writes the point */
    public void b(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("b"));
        int[] ints = {a_4, b_3, c, value, time};
        for (int i = 0; i < ints.length; i++) {
            out.writeFieldBegin(new TField("", TType.I32, (short) (i + 1)));
            out.writeI32(ints[i]);
            out.writeFieldEnd();
        }
        String[] texts = {appKey, host, annotation, user, connection};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                out.writeFieldBegin(new TField("", TType.STRING, (short) (i + 6)));
                out.writeString(texts[i]);
                out.writeFieldEnd();
            }
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
