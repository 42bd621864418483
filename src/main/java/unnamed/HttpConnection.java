/*
 * Declares request setup (headers, long-valued headers, method), execute, response access (code,
 * header fields, body stream) and disconnect; setRequestMethod and setHeaderLong return a boolean.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * A HTTP connection abstraction.
 */
public interface HttpConnection {

    int FLAG_OFF = 0x0;
    int FLAG_ON = 0x1;

    void addHeader(String key, String value);

    void execute() throws IOException;

    Map<String, List<String>> getResponseHeaders();

    Map<String, List<String>> getRequestHeaders();

    boolean setRequestMethod(String method) throws ProtocolException;

    void disconnect();

    InputStream getInputStream() throws IOException;

    String getHeaderField(String key);

    int getResponseCode() throws IOException;

    boolean setHeaderLong(String key, long value);
}
