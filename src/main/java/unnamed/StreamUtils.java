package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper methods for copying data between streams.
 */
public final class StreamUtils {
    /**
     * Progress listener for copying data that allows cancellation of the process.
     */
    public interface ProgressListener {

        /**
         * Invoked when reading data from the stream and writing to the destination is in progress.
         * Indication of the progress can be given by dividing the copied bytes by the total bytes.
         *
         * @param copiedBytes Bytes already read from the stream and written to the destination.
         * @param totalBytes  Total bytes of the stream, or an estimation if unknown.
         * @return {@code true} to continue the process of copying data, {@code false} to cancel
         * (honoured only below {@link #PROGRESS_PERCENT_LIMIT} percent).
         */
        boolean onBytesCopied(int copiedBytes, int totalBytes);

    }

    /** Default internal data buffer size for copying data. Used if no other size is specified. */
    public static final int BUFFER_SIZE = 32768;

    /** Default estimation of the total size that is to be copied. Used if no estimation is available. */
    public static final int DEFAULT_ESTIMATED_SIZE = 500 * 1024;

    /** Percentage of copied data up to which the process can be aborted (read: cancelled) by the user. */
    public static final int PROGRESS_PERCENT_LIMIT = 75;

    /* No instances allowed. */
    private StreamUtils() {
    }

    // --- private operations ---

    /** Asks the listener whether copying should stop; a stop request counts only below the percentage limit. */
    private static boolean reachedLimit(ProgressListener listener, int copiedBytes, int totalBytes) {
        return listener != null && !listener.onBytesCopied(copiedBytes, totalBytes) && copiedBytes * 100L / totalBytes < PROGRESS_PERCENT_LIMIT;
    }

    // --- package operations ---

    /** Closes the given closeable—if not null—ignoring any exception raised. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    /**
     * Copies data from the given input stream to the given output stream.
     *
     * @param in        The input stream to use to read source data from.
     * @param out       The output stream to write the source data to.
     * @param listener  The listener for monitoring the copy process.
     * @param chunkSize Number of bytes to read from the stream in a single read operation.
     * @return {@code true} if the data from the stream was copied successfully, {@code false} if the copy process has
     * been cancelled (only if progress monitoring was requested).
     * @throws IOException If something went wrong reading data from the stream or writing it.
     */
    public static boolean copyWithLimit(InputStream in, OutputStream out, ProgressListener listener, int chunkSize) throws IOException {
        int totalBytes = in.available();
        if (totalBytes <= 0) {
            totalBytes = DEFAULT_ESTIMATED_SIZE;
        }
        byte[] buffer = new byte[chunkSize];
        int bytesRead;
        int totalBytesRead = 0;
        if (reachedLimit(listener, totalBytesRead, totalBytes)) {
            return false;
        }

        while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, bytesRead);
            totalBytesRead += bytesRead;
            if (reachedLimit(listener, totalBytesRead, totalBytes)) {
                return false;
            }
        }

        out.flush();
        return true;
    }

    /**
     * Reads and discards bytes from the given stream until the end of the stream is reached, then closes it.
     * @param in The stream to drain.
     */
    public static void drain(InputStream in) {
        try {
            byte[] b = new byte[BUFFER_SIZE];
            while (true) {
                int readCount = in.read(b, 0, b.length);
                if (readCount == -1) {
                    break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(in);
        }
    }

    // --- public API ---

    /**
     * Copies data from the given input stream to the given output stream using {@link #BUFFER_SIZE} chunks.
     *
     * @param in       The input stream to use to read source data from.
     * @param out      The output stream to write the source data to.
     * @param listener The listener for monitoring the copy process.
     * @return {@code true} if the data from the stream was copied successfully, {@code false} if the copy process has
     * been cancelled (only if progress monitoring was requested).
     * @throws IOException If something went wrong reading data from the stream or writing it.
     */
    public static boolean copyStream(InputStream in, OutputStream out, ProgressListener listener) throws IOException {
        return copyWithLimit(in, out, listener, BUFFER_SIZE);
    }
}
