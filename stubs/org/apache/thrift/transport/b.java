// Stand-in for the thrift memory buffer that the Xiaomi push SDK bundles under an obfuscated name (not served): the
// served libthrift's memory buffer, with the count of bytes written.
package org.apache.thrift.transport;

public class b extends TMemoryBuffer {

    public b(int size) {
        super(size);
    }

    public int a_() {
        return length();
    }
}
