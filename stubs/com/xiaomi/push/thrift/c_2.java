// Stand-in for the Xiaomi push SDK's stats batch (a thrift struct under an obfuscated name; the SDK is not served):
// a client's stats points and their thrift encoding.
package com.xiaomi.push.thrift;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class c_2 {
    private final String clientId;
    private final List<b> points;
    private String appKey;

    public c_2(String clientId, List<b> points) {
        this.clientId = clientId;
        this.points = points;
    }

    public c_2 a(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public List<b> getPoints() {
        return points;
    }

    /** writes the batch */
    public void b(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("c"));
        String[] texts = {clientId, appKey};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                out.writeFieldBegin(new TField("", TType.STRING, (short) (i + 1)));
                out.writeString(texts[i]);
                out.writeFieldEnd();
            }
        }
        out.writeFieldBegin(new TField("", TType.LIST, (short) 3));
        out.writeListBegin(new TList(TType.STRUCT, points.size()));
        for (b point : points) {
            point.b(out);
        }
        out.writeListEnd();
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
