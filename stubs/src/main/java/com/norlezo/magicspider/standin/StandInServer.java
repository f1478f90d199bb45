/* Stand-in for the outside servers this project calls: the Belbelix ad server and the stats collector. */
package com.norlezo.magicspider.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves on 127.0.0.1. An ad request (path /ad) gets the JSON file named after its mediation_token,
 * else after its unit_id, from the folder given at start, or an empty list. Every request is logged
 * on one line and kept for reading.
 */
public class StandInServer {
    private final HttpServer server;
    private final Path folder;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public StandInServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The request URIs received so far, oldest first. */
    public List<String> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        received.add(uri.toString());
        System.out.println("stand-in server got: " + uri);

        byte[] body = new byte[0];
        if (uri.getPath().equals("/ad")) {
            String name = query(uri, "mediation_token");
            if (name == null) {
                name = query(uri, "unit_id");
            }
            Path file = folder.resolve(name + ".json");
            body = name != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : "[]".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String query(URI uri, String key) {
        String query = uri.getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
