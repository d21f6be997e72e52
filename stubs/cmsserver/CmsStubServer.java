package cmsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS server that CTMediaCloudRequest talks to, which can't be had here. Serves
 * GET /tv/broadcast?pageNo=&amp;pageSize=&amp;listType= from DATA_DIR/broadcasts.json (a JSON object of
 * list type to rows), the files under DATA_DIR/files at /files/NAME (the on-demand JSON that a
 * trsUrl names, images), and records each /stat/... call, read back at /records.
 * main takes [PORT [DATA_DIR]], by default 18080 and stubs/cmsserver.
 */
public class CmsStubServer {
    private final HttpServer server;
    private final Path dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public CmsStubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/tv/broadcast", this::broadcast);
        server.createContext("/files/", exchange -> {
            Path file = dataDir.resolve("files").resolve(exchange.getRequestURI().getPath().substring(7)).normalize();
            if (file.startsWith(dataDir.resolve("files")) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.createContext("/stat/", exchange -> {
            records.add(exchange.getRequestURI().toString());
            send(exchange, 200, "{\"state\":true}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/records", exchange -> send(exchange, 200, gson.toJson(records()).getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    /** The recorded statistics calls, each as its path and query, oldest first. */
    public List<String> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void broadcast(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Map<String, List<JsonObject>> lists = gson.fromJson(
                Files.readString(dataDir.resolve("broadcasts.json")),
                new TypeToken<Map<String, List<JsonObject>>>() { }.getType());
        List<JsonObject> rows = lists.getOrDefault(query.get("listType"), Collections.emptyList());
        int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        JsonObject page = new JsonObject();
        page.add("list", gson.toJsonTree(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        send(exchange, 200, gson.toJson(page).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/cmsserver");
        new CmsStubServer(port, dataDir);
        System.out.println("CMS stub server on http://localhost:" + port + "/, data in " + dataDir.toAbsolutePath());
    }
}
