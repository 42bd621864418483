/*
 * Counts bytes as they pass through a stream: each read that returns data adds its count to a
 * running total and, if a listener is set, reports that total.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取时把已读的字节数告诉监听者（总数未知时为 -1）
 */
class ProgressInputStream extends FilterInputStream {

    private ProgressListener listener;
    private long readBytes;

    ProgressInputStream(InputStream in) {
        super(in);
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        progress(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        // End of stream (-1) and zero-length reads add nothing and notify no one;
        // FilterInputStream's read(byte[]) also lands here, so whole-array reads are counted too.
        progress(count);
        return count;
    }

    private void progress(int count) {
        if (count > 0) {
            readBytes += count;
            if (listener != null) {
                listener.onProgress(null, readBytes, -1);
            }
        }
    }
}
