/*
 * Adapts a java.net URLConnection to the HttpConnection interface. The constructor opens the
 * connection through the optional proxy, turns off automatic redirects for HTTP and applies the
 * optional timeouts. The other methods forward to the connection, and the HTTP-only calls report
 * false or 0 for other schemes. Options collects the proxy and timeouts builder-style, and
 * ConnectionFactory hands the same Options to every connection it opens for AppContext.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlHttpConnection implements HttpConnection {
    protected URLConnection connection;	//	the actual connection

    public UrlHttpConnection(String url, Options options) throws IOException {
        // new URL throws MalformedURLException, which is an IOException, for a malformed string.
        this(new URL(url), options);
    }

    public UrlHttpConnection(String url) throws IOException {
        this(url, null);
    }

    /**
     * openConnection does not connect yet, so the redirect and timeout settings below take effect
     * on the later connect.
     */
    public UrlHttpConnection(URL url, Options options) throws IOException {
        if (options != null && options.proxy != null) {
            connection = url.openConnection(options.proxy);
        } else {
            connection = url.openConnection();
        }

        if (connection instanceof HttpURLConnection) {
            // HttpURLConnection会默认打开重定向所以在这里手动关闭
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }

        if (options != null) {
            // A null field means the value was never set, and the URLConnection default stays. The
            // boxed Integer keeps unset apart from 0, which URLConnection treats as no timeout.
            if (options.readTimeout != null) {
                connection.setReadTimeout(options.readTimeout);
            }
            if (options.connectTimeout != null) {
                connection.setConnectTimeout(options.connectTimeout);
            }
        }
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public boolean setHeaderLong(String name, long value) {
        // Sets nothing and always reports false.
        return false;
    }

    @Override
    public void execute() throws IOException {
        // Headers must be added before this call, because URLConnection rejects request properties
        // once connected.
        connection.connect();
    }

    @Override
    public Map<String,List<String>> getResponseHeaders() {
        return connection.getHeaderFields();
    }

    @Override
    public Map<String,List<String>> getRequestHeaders() {
        // This also has to run before execute; after connecting, URLConnection throws
        // IllegalStateException for request properties.
        return connection.getRequestProperties();
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // Non-HTTP schemes return false and keep their default method.
        if (connection instanceof java.net.HttpURLConnection) {
            ((java.net.HttpURLConnection)connection).setRequestMethod(method);
            return true;
        }
        return false;
    }

    @Override
    public void disconnect() {
        // Only the response stream is closed; the connection itself is not disconnected.
        // getInputStream connects if needed, and its IOException, for example on an error status,
        // is swallowed.
        try {
            connection.getInputStream().close();
        } catch (IOException ignore) {
        }

    }

    @Override
    public InputStream getInputStream() throws IOException {
        // For HTTP status 400 and above, HttpURLConnection throws here instead of returning a
        // stream.
        return connection.getInputStream();
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public int getResponseCode() throws IOException {
        // Non-HTTP connections have no status, so 0 is returned.
        if (connection instanceof java.net.HttpURLConnection) {
            return ((java.net.HttpURLConnection)connection).getResponseCode();
        }
        return 0;
    }

    public static class Options {
        /**
         * All three fields stay null until their setter runs, and the constructor skips null ones.
         */
        private Proxy proxy;
        private Integer readTimeout;
        private Integer connectTimeout;

        public Options setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public Options setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Options setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
    }

    public static class ConnectionFactory implements AppContext.ConnectionOpener {

        /**
         * This may be null, and then every connection uses the default proxy and timeouts.
         */
        private final Options options;

        public ConnectionFactory() {
            this(null);
        }

        public ConnectionFactory(Options options) {
            this.options = options;
        }

        @Override
        public HttpConnection open(String url) throws IOException {
            return new UrlHttpConnection(url, options);
        }

        /**
         * Same as open but takes a parsed URL, with the same shared options.
         */
        HttpConnection openConnection(URL url) throws IOException {
            return new UrlHttpConnection(url, options);
        }
    }
}
