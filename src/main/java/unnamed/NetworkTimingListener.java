/*
 * Reports each stage of an OkHttp call's lifecycle to NetworkEventTracker, tagged with the request
 * URL. A new listener is built per call through createFactory, so each one carries the URL of its
 * own call. callStart records the URL first, and every later event forwards it. DNS, connect, TLS,
 * header and body events are reported, as are the end and failure of the whole call. Connection
 * failures and connection acquire and release are passed only to the superclass.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTimingListener extends EventListener {

    /**
     * Stays null until callStart runs; since OkHttp fires callStart before any other event of a
     * call, the later reports receive the call's URL.
     */
    private String currentUrl;

    /**
     * Install with OkHttpClient.Builder.eventListenerFactory; each call gets its own listener, so
     * currentUrl is never shared between concurrent calls.
     */
    public static Factory createFactory() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkTimingListener();
            }
        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        NetworkEventTracker.onCallEnd(currentUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // A failed call reports callFailed instead of callEnd, so the tracker sees exactly one of
        // the two for each call.
        NetworkEventTracker.onCallFailed(currentUrl);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        currentUrl = call.request()
                         .url()
                         .toString();
        NetworkEventTracker.onCallStart(currentUrl);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetworkEventTracker.onConnectEnd(currentUrl);
    }

    /**
     * Calls only the superclass; a failed connect attempt is not reported, and OkHttp may still go
     * on to try another route.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetworkEventTracker.onConnectStart(currentUrl);
    }

    /**
     * Acquire and release are not forwarded, so the tracker has no record of which pooled
     * connection served the call.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    /**
     * When OkHttp reuses a pooled connection, the DNS and connect events are skipped, so the
     * tracker gets no DNS or connect report for that call.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        NetworkEventTracker.onDnsEnd(currentUrl);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        NetworkEventTracker.onDnsStart(currentUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetworkEventTracker.onRequestBodyEnd(currentUrl);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        NetworkEventTracker.onRequestBodyStart(currentUrl);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetworkEventTracker.onRequestHeadersEnd(currentUrl);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetworkEventTracker.onRequestHeadersStart(currentUrl);
    }

    /**
     * The byte count is dropped; only the fact that the stage finished reaches the tracker.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetworkEventTracker.onResponseBodyEnd(currentUrl);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetworkEventTracker.onResponseBodyStart(currentUrl);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetworkEventTracker.onResponseHeadersEnd(currentUrl);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetworkEventTracker.onResponseHeadersStart(currentUrl);
    }

    /**
     * OkHttp fires the secure-connect pair only for HTTPS connections it opens, so plain HTTP
     * calls produce no TLS reports.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        NetworkEventTracker.onSecureConnectEnd(currentUrl);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        NetworkEventTracker.onSecureConnectStart(currentUrl);
    }
}
