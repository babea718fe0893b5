// Stand-in for the centre's content server and push server (neither can be had): serves the API
// paths of ws/Api.java and the files they link to from data folders, and takes push registrations.
// Start: java -cp target/test-classes de.dorrito.Mall91.stub.ContentServer PORT DATA_FOLDER [MORE_FOLDERS]
// A path is answered from the first folder holding it as a file, as a folder's index.html or as
// <path>.json; any other path gets 404 with {"message": ...}.
package de.dorrito.Mall91.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentServer {
    public static final String PUSH_PATH = "/api/v2/tokens";

    private final HttpServer server;
    private final List<File> folders = new ArrayList<>();

    public ContentServer(int port, String... dataFolders) throws IOException {
        for (String folder : dataFolders) {
            folders.add(new File(folder));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && PUSH_PATH.equals(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder registration = new StringBuilder();
            for (String header : new String[]{"X-AN-APP-NAME", "X-AN-APP-KEY", "Authorization"}) {
                registration.append(header).append(": ").append(exchange.getRequestHeaders().getFirst(header)).append('\n');
            }
            registration.append(body);
            System.out.println("Push registration:\n" + registration);
            send(exchange, 201, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = find(folders, path);
        if (file == null) {
            String message = "{\"message\": \"Not found: " + path.replace("\"", "") + "\"}";
            send(exchange, 404, "application/json", message.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        }
    }

    /** The file answering a path: the first folder's file, folder index.html or path.json. */
    public static File find(List<File> folders, String path) {
        String relative = path.replaceAll("^/+|/+$", "");
        if (relative.contains("..")) {
            return null;
        }
        for (File folder : folders) {
            for (String candidate : new String[]{relative, relative + "/index.html", relative + ".json"}) {
                File file = new File(folder, candidate);
                if (!relative.isEmpty() && file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    private static String contentType(String name) {
        Map<String, String> types = Map.of("json", "application/json; charset=utf-8", "html", "text/html; charset=utf-8",
                "png", "image/png", "svg", "image/svg+xml", "ics", "text/calendar; charset=utf-8");
        return types.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        String[] folders = new String[args.length - 1];
        System.arraycopy(args, 1, folders, 0, folders.length);
        new ContentServer(Integer.parseInt(args[0]), folders).start();
        System.out.println("Content server on http://localhost:" + args[0] + "/");
    }
}
