/*
 * Test helper that runs a JDK HttpServer on a free localhost port and points SceneAdSdk at it.
 * Every request, of any method and path, is recorded in methods, and its body goes into received.
 * It is then answered from answers: 200 with the stored JSON, or 404 with {} for an unknown path.
 * waitFor and waitForRequests drive Robolectric's main looper while polling, since answers arrive
 * on other threads. stalling builds a second server that sends part of a body and then blocks.
 * close stops the server, but the SDK keeps its URL.
 */
package com.obraren.sceneadsdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.NetworkManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A local server for the ad layer's requests: answers each path with the JSON it is given, keeps the bodies it gets. */
public class AdServer implements AutoCloseable {

    /**
     * Keyed by exact path such as /ad/position/config; a test may change it between loads.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every body is kept per path, in arrival order.
     */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** Each request's method and path, as "GET /path". */
    public final List<String> methods = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts the server and points the ad SDK at it. */
    public AdServer() throws IOException {
        // Port 0 makes the OS pick a free port, and url() reads the actual one.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read fully before the answer is sent.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            methods.add(exchange.getRequestMethod() + " " + path);
            received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body);
            String answer = answers.get(path);
            // An unknown path still gets a valid JSON body, {}, with status 404.
            byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The SDK is initialised in the constructor, so the server must exist before anything uses
        // SceneAdSdk.
        SceneAdSdk.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder().hostUrl(url()).build());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about 5 seconds plus looper work; after that it
        // throws AssertionError.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until the app's requests, its start's too, have been answered. */
    public static void waitForRequests() throws InterruptedException {
        // Checks the HTTP client's running call count, so it also waits for calls started by the
        // app itself.
        waitFor(() -> NetworkManager.getHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** A server that sends the first 100 of 1000 bytes, then stalls until released; it counts its requests. */
    public static HttpServer stalling(AtomicInteger requests, CountDownLatch release) throws IOException {
        HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool lets a stalled exchange block only its own thread while further requests
        // are still served and counted.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            requests.incrementAndGet();
            // It declares 1000 bytes but sends 100, so the client sees an unfinished body until
            // release.
            exchange.sendResponseHeaders(200, 1000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100]);
                out.flush();
                // The wait ends after 10 seconds even without release, and the response then
                // closes short; any exception is ignored.
                release.await(10, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        });
        slow.start();
        return slow;
    }

    @Override
    public void close() {
        // stop(0) does not wait for open exchanges.
        server.stop(0);
    }
}
