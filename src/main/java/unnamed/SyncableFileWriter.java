/*
 * A contract for a positioned byte writer: write at the current position, seek, resize, and
 * flushAndSync to push buffered data to storage.
 */
package unnamed;

import java.io.IOException;

public interface SyncableFileWriter {
    void write(byte[] bytes, int offset, int count) throws IOException;

    void close() throws IOException;

    void seek(long position) throws IOException, IllegalAccessException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;
}
