/*
 * Keeps an ordered map of stage timestamps per url. onCallStart opens a fresh map, and each stage
 * call stamps it while the map exists. onCallEnd or onCallFailed stamps the last stage, removes
 * the map and logs every stage as milliseconds since the start.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录每个请求各阶段的时间点，请求结束或失败时按 url 打出各阶段距开始的耗时
 */
public class NetworkEventTracker {

    private static final String TAG = "NetworkEventTracker";

    /**
     * Calls for the same url share one entry, so a second start for that url replaces the first
     * call's timings.
     */
    private static final Map<String, Map<String, Long>> calls = new ConcurrentHashMap<>();

    public static void onCallStart(String url) {
        // A LinkedHashMap keeps stages in the order they were first stamped, which is the order
        // the report prints.
        calls.put(url, new LinkedHashMap<>());
        mark(url, "callStart");
    }

    public static void onCallEnd(String url) {
        report(url, "callEnd");
    }

    public static void onCallFailed(String url) {
        report(url, "callFailed");
    }

    public static void onDnsStart(String url) {
        mark(url, "dnsStart");
    }

    public static void onDnsEnd(String url) {
        mark(url, "dnsEnd");
    }

    public static void onConnectStart(String url) {
        mark(url, "connectStart");
    }

    public static void onConnectEnd(String url) {
        mark(url, "connectEnd");
    }

    public static void onSecureConnectStart(String url) {
        mark(url, "secureConnectStart");
    }

    public static void onSecureConnectEnd(String url) {
        mark(url, "secureConnectEnd");
    }

    public static void onRequestHeadersStart(String url) {
        mark(url, "requestHeadersStart");
    }

    public static void onRequestHeadersEnd(String url) {
        mark(url, "requestHeadersEnd");
    }

    public static void onRequestBodyStart(String url) {
        mark(url, "requestBodyStart");
    }

    public static void onRequestBodyEnd(String url) {
        mark(url, "requestBodyEnd");
    }

    public static void onResponseHeadersStart(String url) {
        mark(url, "responseHeadersStart");
    }

    public static void onResponseHeadersEnd(String url) {
        mark(url, "responseHeadersEnd");
    }

    public static void onResponseBodyStart(String url) {
        mark(url, "responseBodyStart");
    }

    public static void onResponseBodyEnd(String url) {
        mark(url, "responseBodyEnd");
    }

    private static void mark(String url, String event) {
        Map<String, Long> events = calls.get(url);
        // Stages stamped before onCallStart or after the report find no map and are dropped.
        if (events != null) {
            events.put(event, System.currentTimeMillis());
        }
    }

    private static void report(String url, String event) {
        mark(url, event);
        // Removing the map ends tracking, so a later end or failure for the same url logs nothing.
        Map<String, Long> events = calls.remove(url);
        if (events == null) {
            return;
        }
        // callStart is always present because onCallStart stamps it when it creates the map.
        // Example: start 1000, dnsEnd 1030 and callEnd 1200 log "url callStart=0ms dnsEnd=30ms
        // callEnd=200ms".
        long start = events.get("callStart");
        StringBuilder text = new StringBuilder(url);
        for (Map.Entry<String, Long> entry : events.entrySet()) {
            text.append(' ').append(entry.getKey()).append('=').append(entry.getValue() - start).append("ms");
        }
        Log.i(TAG, text.toString());
    }
}
