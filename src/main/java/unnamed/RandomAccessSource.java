/*
 * Keeps one FileChannel open from construction until close; each read is positional, so the
 * channel's own position is never moved.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A binary file read at given offsets, as the readers of its tables (IndexedFieldReader) need.
 */
public class RandomAccessSource implements Closeable {

    private final FileChannel channel;

    public RandomAccessSource(File file) throws IOException {
        channel = new FileInputStream(file).getChannel();
    }

    /**
     * Reads the unsigned 32-bit word at the offset, in the buffer's byte order.
     */
    public long read(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        // A positional read may return fewer than 4 bytes, so the loop continues from the offset
        // plus the bytes already in the buffer.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) == -1) {
                throw new EOFException();
            }
        }
        buffer.position(0);
        // The mask keeps the word unsigned: bytes FF FF FF FF give -1 from getInt but 4294967295
        // here.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}
