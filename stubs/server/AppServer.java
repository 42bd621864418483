// Stand-in for the app's own backend, which cannot be had: a small HTTP server on this machine that answers each
// request path with the JSON given to it at start and keeps what the app posts.
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    private final JSONObject answers;
    private final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    private final HttpServer server;

    /**
     * @param data JSON object: request path (e.g. "/tool-step-service/api/index") → response body
     */
    public AppServer(String data) throws IOException, JSONException {
        answers = new JSONObject(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (exchange.getRequestMethod().equals("POST")) {
                    posts.computeIfAbsent(path, key -> new ArrayList<>()).add(body);
                }
            }
            Object answer = answers.opt(path);
            byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public static AppServer start(String dataFile) throws IOException, JSONException {
        return new AppServer(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    /** base URL, ending with "/" */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** request path → bodies the app posted there, oldest first */
    public Map<String, List<String>> posted() {
        return posts;
    }

    public void stop() {
        server.stop(0);
    }
}
