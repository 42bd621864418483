// Stand-in for the protobuf-micro input stream that a closed SDK bundles under obfuscated member names (no served
// package has these names): protobuf wire format from bytes.
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;

public class CodedInputStreamMicro {

    private final byte[] data;
    private int pos;

    public CodedInputStreamMicro(byte[] data) {
        this.data = data;
    }

    /** the next tag, 0 at the end */
    public int a() {
        return pos == data.length ? 0 : (int) varint();
    }

    /** int32 */
    public int i() {
        return (int) varint();
    }

    /** uint32 */
    public int e() {
        return (int) varint();
    }

    /** bool */
    public boolean f() {
        return varint() != 0;
    }

    /** string */
    public String g() {
        int length = (int) varint();
        String text = new String(data, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return text;
    }

    boolean skipField(int tag) {
        switch (tag & 7) {
            case 0: varint(); return true;
            case 1: pos += 8; return true;
            case 2: int length = (int) varint(); pos += length; return true;
            case 5: pos += 4; return true;
            // Wire type 3, a started group, gives false here without skipping, where protobuf
            // skips the whole group; there only type 4 gives false.
            default: return false;
        }
    }

    private long varint() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= data.length) {
                throw new IllegalStateException("truncated message");
            }
            byte b = data[pos++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IllegalStateException("malformed varint");
    }
}
