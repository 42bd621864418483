/*
 * Request body assembled by appending strings, whose accumulated text is supplied to
 * ResumableStreamBody as UTF-8 bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StringBody extends ResumableStreamBody{

    private StringBuilder buffer;

    public StringBody(){
        this.buffer = new StringBuilder();
    }

    @Override
    public String toString(){
        return buffer.toString();
    }

    public StringBody append(String content){
        buffer.append(content);
        return this;
    }

    @Override
    protected InputStream openStream() throws Throwable {
        // Both this method and getContentLength re-encode the whole buffer on each call, so the
        // length and the stream match only if nothing is appended between the two calls.
        byte[] buf = buffer.toString().getBytes("utf-8");
        return new ByteArrayInputStream(buf);
    }

    @Override
    protected long getContentLength() throws Throwable {
        return buffer.toString().getBytes("utf-8").length;
    }

}
