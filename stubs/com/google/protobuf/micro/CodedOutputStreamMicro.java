// Stand-in for the protobuf-micro output stream that a closed SDK bundles under obfuscated member names (no served
// package has these names): protobuf wire format into a stream, and the sizes of fields.
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CodedOutputStreamMicro {

    private final OutputStream out;

    public CodedOutputStreamMicro(OutputStream out) {
        this.out = out;
    }

    /** int32 field */
    public void b(int field, int value) throws IOException {
        varint(field << 3);
        varint(value);
    }

    /** uint32 field */
    public void a(int field, int value) throws IOException {
        varint(field << 3);
        varint(value & 0xffffffffL);
    }

    /** bool field */
    public void a(int field, boolean value) throws IOException {
        varint(field << 3);
        varint(value ? 1 : 0);
    }

    /** string field */
    public void a(int field, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        varint(field << 3 | 2);
        varint(bytes.length);
        out.write(bytes);
    }

    /** size of an int32 field */
    public static int d(int field, int value) {
        return size(field << 3) + size(value);
    }

    /** size of a uint32 field */
    public static int c(int field, int value) {
        return size(field << 3) + size(value & 0xffffffffL);
    }

    /** size of a bool field */
    public static int b(int field, boolean value) {
        return size(field << 3) + 1;
    }

    /** size of a string without its tag */
    public static int b(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return size(length) + length;
    }

    private void varint(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static int size(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
