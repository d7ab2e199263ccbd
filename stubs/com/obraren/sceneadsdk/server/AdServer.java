package com.obraren.sceneadsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server, which is outside: on this machine it answers the install guide's
 * config request (POST /guide/config) with a given config, in which "{server}" stands for its own
 * address, answers a post to any other path with an empty JSON object, and serves the files put
 * in it (an APK, say) by path; any other path is not found.
 */
public final class AdServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String config;

    public AdServer(String config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address to give the app's setting scenead.server. */
    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        boolean json = path.equals("/guide/config") || exchange.getRequestMethod().equals("POST");
        byte[] body = path.equals("/guide/config")
                ? config.replace("{server}", address()).getBytes(StandardCharsets.UTF_8)
                : json ? "{}".getBytes(StandardCharsets.UTF_8) : files.get(path);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", json
                    ? "application/json" : "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
