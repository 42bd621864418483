// Stand-in for the thrift protocol that the Xiaomi push SDK bundles under an obfuscated name (not served): the
// served libthrift's compact protocol, with its factory.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public class k extends TCompactProtocol {

    public k(TTransport transport) {
        super(transport);
    }

    public static class a {
        public TProtocol a(TTransport transport) {
            return new k(transport);
        }
    }
}
