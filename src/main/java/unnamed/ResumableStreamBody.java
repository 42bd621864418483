/*
 * Wraps a subclass-supplied stream in a ProgressInputStream that reports to a listener, skips to a
 * resume offset, and hands the stream with its remaining length to u2c01 calls. Call setListener
 * and setRangeStart before openContent or toHttpEntity, because both values are read when the
 * stream opens.
 */
package unnamed;

import com.mob.tools.utils.u2c01;

import java.io.InputStream;

/**
 * 带进度回调的输入流Body，支持获取HttpEntity
 */
public abstract class ResumableStreamBody {

    private ProgressListener listener;

    // 开始读取字节-位置
    private long rangeStart;

    protected abstract InputStream openStream() throws Throwable;

    protected abstract long getContentLength() throws Throwable;

    public InputStream openContent() throws Throwable {
        InputStream is = openStream();
        ProgressInputStream progressInputStream = new ProgressInputStream(is);
        progressInputStream.setListener(listener);

        long toSkip = rangeStart;
        // skip may move fewer bytes than asked, so it loops, and a non-positive return ends the
        // loop instead of spinning at end of stream.
        while (toSkip > 0) {
            long skipped = progressInputStream.skip(toSkip);
            if (skipped <= 0) {
                break;
            }
            toSkip -= skipped;
        }

        return progressInputStream;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public Object toHttpEntity() throws Throwable {
        InputStream inputStream = openContent();
        // Only the bytes after the resume offset are counted, e.g. 1000 total with rangeStart 400
        // gives 600.
        long length = getContentLength() - rangeStart;

        u2c01.ૡ("org.apache.http.entity.InputStreamEntity");
        return u2c01.ڍ("InputStreamEntity", inputStream, length);
    }

}
