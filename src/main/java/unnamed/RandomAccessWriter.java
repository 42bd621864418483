/*
 * Implements SyncableFileWriter on a file opened read-write; its Factory always reports available.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/* Writer backed by a RandomAccessFile; writes go through a buffered stream on its descriptor. */
public class RandomAccessWriter implements SyncableFileWriter {

    private final RandomAccessFile file;
    private final FileDescriptor fd;
    private final BufferedOutputStream output;

    RandomAccessWriter(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.fd = this.file.getFD();
        // The buffered stream and the RandomAccessFile share one descriptor and so one file
        // position; buffered bytes land wherever that position is when they are flushed.
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void close() throws IOException {
        // Closing the stream first flushes pending bytes while the descriptor is still open.
        output.close();
        file.close();
    }

    @Override
    public void flushAndSync() throws IOException {
        output.flush();
        // Flush must come first: sync only forces bytes the OS already holds to storage.
        fd.sync();
    }

    @Override
    public void seek(long position) throws IOException {
        // Without this flush, bytes written before the seek would be written at the new position.
        output.flush();
        file.seek(position);
    }

    @Override
    public void setLength(long length) throws IOException {
        file.setLength(length);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        output.write(data, offset, length);
    }

    public static class Factory implements AppContext.WriterFactory {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public SyncableFileWriter create(File outfile) throws IOException {
            return new RandomAccessWriter(outfile);
        }
    }
}
