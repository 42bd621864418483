/*
 * Reads one value from the i-th fixed-size entry of a binary layout, at byte 44 inside the entry,
 * with an 8-byte buffer in the layout's byte order. For example, base 100, stride 64 and i 2 read
 * at 100 + 128 + 44 = 272.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexedFieldReader extends BinaryFormat.FieldReader {
    public IndexedFieldReader(RandomAccessSource source, BinaryFormat.FieldLayout layout, int i) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 读取第 i 个条目内偏移 44 处的值
        value = source.read(b, layout.baseOffset + i * layout.stride + 44L);
    }
}
