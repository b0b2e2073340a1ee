/*
 * A stand-in for the app's backend servers, for running and testing the app on this machine.
 * One HTTP server on the loopback address answers, by path, every endpoint the app calls on any of
 * its hosts (the app is pointed at it with the system property noah.backend). Each answer is
 * computed from the request and from data.json (class path); what users do (sign-in, favourites,
 * play history, subscriptions, danmaku, feedback) is kept in memory while the server runs.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Catalog catalog = new Catalog();
    private final Api api = new Api(catalog);
    private final List<String> requests = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The data the answers are computed from; a test may change it while the server runs. */
    public JsonObject data() {
        return catalog.data;
    }

    /** Adds an album (shaped as data.json's) while the server runs, for a test that needs longer lists. */
    public void addAlbum(JsonObject album) {
        catalog.addAlbum(album);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Every request seen so far, oldest first, as "METHOD path?query" (a copy). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The body of each request in requests(), at the same index ("" when there was none). */
    public List<String> bodies() {
        synchronized (requests) {
            return new ArrayList<>(bodies);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + stub.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req req = new Req(ex, server.getAddress().getPort());
            synchronized (requests) {
                requests.add(req.method + " " + req.path + (req.rawQuery == null ? "" : "?" + req.rawQuery));
                bodies.add(req.body);
            }
            Reply reply;
            synchronized (api) {
                try {
                    reply = api.route(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Api.error(500, String.valueOf(e));
                    reply.status = 500;
                }
            }
            if (reply.json == null && reply.status == 200 && req.range != null && req.range.startsWith("bytes=")) {
                reply = range(reply, req.range.substring(6));
            }
            byte[] bytes = reply.bytes;
            if (reply.json != null) {
                bytes = GSON.toJson(absolute(reply.json.deepCopy(), "http://" + req.host)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The part of a file a Range header asks for ("from-to", "from-" or "-last"). */
    private static Reply range(Reply whole, String spec) {
        byte[] all = whole.bytes;
        String[] ends = spec.split("-", -1);
        int from = ends[0].isEmpty() ? Math.max(0, all.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
        int to = ends[0].isEmpty() || ends[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(ends[1]));
        if (from >= all.length || from > to) {
            Reply reply = Reply.bytes(416, whole.type, new byte[0]);
            reply.headers.put("Content-Range", "bytes */" + all.length);
            return reply;
        }
        Reply reply = Reply.bytes(206, whole.type, Arrays.copyOfRange(all, from, to + 1));
        reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        return reply;
    }

    /** The data file holds paths of this server's files; replies carry them as URLs of the host asked. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(absolute(en.getValue(), base)));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/media/")) {
                return new com.google.gson.JsonPrimitive(base + s);
            }
        }
        return e;
    }

    /** One request: query and form fields (first value each), the body text and the Host asked for. */
    static final class Req {
        final String method;
        final String path;
        final String rawQuery;
        final String body;
        final String host;
        final String range;
        final Map<String, String> fields = new HashMap<>();

        Req(HttpExchange ex, int port) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost:" + port : h;
            range = ex.getRequestHeaders().getFirst("Range");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
            parse(rawQuery);
        }

        private void parse(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.putIfAbsent(k, v);
            }
        }

        String p(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        JsonElement json() {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    /** A reply: JSON (host-relative paths made absolute when sent) or raw bytes. */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        JsonElement json;
        byte[] bytes = new byte[0];
        final Map<String, String> headers = new HashMap<>();

        static Reply json(int status, JsonElement json) {
            Reply r = new Reply();
            r.status = status;
            r.json = json;
            return r;
        }

        static Reply bytes(int status, String type, byte[] bytes) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.bytes = bytes;
            return r;
        }
    }
}
