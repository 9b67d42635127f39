/*
 * Stand-in for the maker's servers (config, ads, feedback): one small HTTP server on this machine
 * (127.0.0.1), serving the files under stubs/server/ and computing its answers from each request.
 * Starting it points the app's one server setting (UrlBuilder.SERVER_PROPERTY) at it.
 */
package server;

import com.lorratec.util.UrlBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

public final class LocalServer {
    /** The key the config clients decode replies with. */
    static final String CONFIG_KEY = "CONFIG_KEY_PLACEHOLDER";
    private static HttpServer server;
    private static String url;
    private static final AtomicLong nextUid = new AtomicLong(10000);
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private LocalServer() {
    }

    /** Starts the server once (port 0: any free port) and returns its URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/v1/config", new Handler() {
                @Override
                byte[] answer(HttpExchange exchange, Map<String, String> query) {
                    return config(query.get("module"), query.get("token")).getBytes();
                }
            });
            server.createContext("/files/", new Handler() {
                @Override
                byte[] answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                    byte[] data = resource("server" + exchange.getRequestURI().getPath());
                    if (data == null) {
                        exchange.sendResponseHeaders(404, -1);
                    }
                    return data;
                }
            });
            server.createContext("/clink/offers", new Handler() {
                @Override
                byte[] answer(HttpExchange exchange, Map<String, String> query) {
                    return offers(query).getBytes();
                }
            });
            server.createContext("/clink/impression", new Handler() {
                @Override
                byte[] answer(HttpExchange exchange, Map<String, String> query) {
                    return "{\"result\":\"success\"}".getBytes();
                }
            });
            server.createContext("/apps/feedback/add", new Handler() {
                @Override
                byte[] answer(HttpExchange exchange, Map<String, String> query) throws IOException {
                    return feedback(new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()).getBytes();
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(UrlBuilder.SERVER_PROPERTY, url);
        return url;
    }

    /** The requests received so far, as path?query. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /**
     * A module's config envelope, encoded: "success" with the data and its version, "unchanged"
     * when the caller already holds that version, "failure" for a module this server lacks.
     * "{server}" in the data stands for this server's URL.
     */
    static String config(String module, String token) {
        byte[] data = resource("server/config/" + module + ".json");
        String reply;
        if (data == null) {
            reply = "{\"status\":\"failure\",\"error\":\"unknown module " + module + "\"}";
        } else {
            CRC32 crc = new CRC32();
            crc.update(data);
            String version = Long.toHexString(crc.getValue());
            reply = version.equals(token) ? "{\"status\":\"unchanged\",\"version\":\"" + version + "\"}"
                    : "{\"status\":\"success\",\"version\":\"" + version + "\",\"data\":" + new String(data).replace("{server}", url) + "}";
        }
        return encode(reply);
    }

    /**
     * A Clink offer reply: it needs pubid and app_token, gives the first ad_count offers of
     * server/clink/offers.jsonl (one offer a line) and the caller's uid, or a new one for uid 0.
     */
    static String offers(Map<String, String> query) {
        if (isEmpty(query.get("pubid")) || isEmpty(query.get("app_token"))) {
            return "{\"result\":\"failure\",\"message\":\"missing pubid or app_token\"}";
        }
        String[] lines = new String(resource("server/clink/offers.jsonl")).replace("{server}", url).trim().split("\n");
        int count = Math.min(isEmpty(query.get("ad_count")) ? 1 : Integer.parseInt(query.get("ad_count")), lines.length);
        StringBuilder offers = new StringBuilder();
        for (int i = 0; i < count; i++) {
            offers.append(i > 0 ? "," : "").append(lines[i]);
        }
        String uid = isEmpty(query.get("uid")) || "0".equals(query.get("uid")) ? String.valueOf(nextUid.incrementAndGet()) : query.get("uid");
        return "{\"result\":\"success\",\"message\":\"\",\"count\":" + count + ",\"uid\":" + uid + ",\"offers\":[" + offers + "]}";
    }

    /**
     * A feedback post (form: issue, content, email): "success" with a new id when it has content
     * and an email address, else "failure" with what is wrong.
     */
    static String feedback(String form) throws IOException {
        Map<String, String> fields = parse(form);
        if (isEmpty(fields.get("content"))) {
            return "{\"result\":\"failure\",\"message\":\"empty content\"}";
        }
        if (fields.get("email") == null || !fields.get("email").matches("[^@\\s]+@[^@\\s]+")) {
            return "{\"result\":\"failure\",\"message\":\"invalid email\"}";
        }
        return "{\"result\":\"success\",\"id\":" + nextUid.incrementAndGet() + "}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The inverse of the clients' CipherUtil.transform: XOR with the key, then Base64. */
    public static String encode(String text) {
        byte[] bytes = text.getBytes();
        byte[] key = CONFIG_KEY.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    static byte[] resource(String path) {
        InputStream in = LocalServer.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The fields of a query string or form body (key=value pairs joined by '&'). */
    static Map<String, String> parse(String text) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    /** A handler that records the request and sends answer() with code 200. */
    abstract static class Handler implements HttpHandler {
        abstract byte[] answer(HttpExchange exchange, Map<String, String> query) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestURI().getPath() + (raw != null ? "?" + raw : ""));
            Map<String, String> query = parse(raw);
            try {
                byte[] body = answer(exchange, query);
                if (body != null) {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            } finally {
                exchange.close();
            }
        }
    }
}
