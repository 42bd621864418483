// Stand-in for the protobuf-micro runtime that a closed SDK bundles under obfuscated member names (no served package
// has these names): the message base.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {

    /** reads the message from bytes */
    public MessageMicro a(byte[] data) {
        return a(new CodedInputStreamMicro(data));
    }

    /** reads the message */
    public abstract MessageMicro a(CodedInputStreamMicro input);

    /** skips an unknown field; false at the end of a group */
    public boolean a(CodedInputStreamMicro input, int tag) {
        return input.skipField(tag);
    }

    /** writes the message */
    public abstract void a(CodedOutputStreamMicro output) throws IOException;

    /** cached size */
    public abstract int a();

    /** computes the size */
    public abstract int b();
}
