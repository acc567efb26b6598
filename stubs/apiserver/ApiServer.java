/*
 * A stand-in for the app's API server: a small HTTP server on 127.0.0.1 that serves the app's API
 * under /index.php/api/<path>, computing its answers from the seed data in stubs/apiserver/seed.json
 * (override with the system property "apiserver.seed") and keeping what clients send in memory.
 * Every answer uses the envelope {"status","info","data"}: "1" = ok, "0" = refused (info says
 * why), "-99" = not logged in / token missing or stale. It also serves placeholder images under
 * /img/<name>.png and plain placeholder pages under /page/<name>.html.
 * Beside it, it starts the live classroom's chat stand-in (chatserver.ChatServer) and serves, at the
 * host's root and in plain JSON, the classroom's document server (/live/...) and the translation
 * service (/openapi.do), and the classroom's file server (DocServer). The web pages under
 * /index.php/api/h5/<page> are answered as HTML pages instead of the envelope.
 *
 * Run: java apiserver.ApiServer [port]   (default port 18082)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import chatserver.ChatServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    public static final int DEFAULT_PORT = 18082;
    public static final String API_PREFIX = "/index.php/api/";
    static final String SEED_PROPERTY = "apiserver.seed";
    static final String DEFAULT_SEED = "stubs/apiserver/seed.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Api api;
    private final ChatServer chat;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final boolean log = Boolean.getBoolean("apiserver.log");

    private ApiServer(int port) throws IOException {
        Seed seed = Seed.load(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }
        });
        api = new Api(seed, "http://127.0.0.1:" + server.getAddress().getPort());
        chat = ChatServer.start(0);
        api.chatPort = chat.port();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "application/json; charset=utf-8",
                            envelope(Api.Reply.refuse("服务器内部错误")));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start on port " + port + ": " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/index.php/api" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/index.php/api";
    }

    /** Port of the chat stand-in started beside this server. */
    public int chatPort() {
        return chat.port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        chat.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer server = start(port);
        System.out.println("API stand-in serving " + server.baseUrl() + ", chat stand-in on port " + server.chat.port());
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                forever.wait();
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(API_PREFIX)) {
            String endpoint = path.substring(API_PREFIX.length());
            while (endpoint.endsWith("/")) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
            Map<String, String> params = readParams(exchange);
            Api.Reply reply = api.call(endpoint, params);
            int code = reply == null ? 404 : 200;
            if (reply == null) {
                reply = Api.Reply.refuse("接口不存在: " + endpoint);
            }
            if (log) {
                Map<String, String> shown = new LinkedHashMap<>(params);
                if (shown.containsKey("password")) {
                    shown.put("password", "***");
                }
                System.err.println("[apiserver] " + exchange.getRequestMethod() + " " + endpoint + " " + shown
                        + " -> " + reply.status + " " + reply.info);
            }
            if (endpoint.startsWith("h5/")) {
                // a web page: its HTML, or a page that says why it is refused
                String html = "1".equals(reply.status) ? (String) reply.data
                        : Api.page(reply.info, "<p>" + escapeHtml(reply.info) + "</p>");
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
                return;
            }
            send(exchange, code, "application/json; charset=utf-8", envelope(reply));
        } else if (path.startsWith("/img/") && path.endsWith(".png") && path.length() > 9) {
            String name = path.substring(5, path.length() - 4);
            send(exchange, 200, "image/png", Png.solid(name));
        } else if (path.startsWith("/page/") && path.endsWith(".html") && path.length() > 11) {
            String name = path.substring(6, path.length() - 5);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(name)
                    + "</title></head><body><h1>" + escapeHtml(name) + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        } else if (api.servesRoot(path)) {
            // the classroom's document server and outside services: plain JSON, no envelope
            Api.Reply reply = api.call(path, readParams(exchange));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply.data).getBytes("UTF-8"));
        } else if (api.docs.file(path) != null) {
            // the classroom's file server: courseware pages and audio
            send(exchange, 200, path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", api.docs.file(path));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes("UTF-8"));
        }
    }

    private byte[] envelope(Api.Reply reply) throws UnsupportedEncodingException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", reply.status);
        body.put("info", reply.info);
        body.put("data", reply.data == null ? "" : reply.data);
        return gson.toJson(body).getBytes("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- request parameters: query string plus a form-urlencoded or multipart body ----

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                String boundary = headerParam(type, "boundary");
                if (boundary != null) {
                    parseMultipart(body, boundary, params);
                }
            } else {
                parseUrlEncoded(new String(body, "UTF-8"), params);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String headerParam(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    /** Text parts become params; a file part is recorded under its name as its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params)
            throws UnsupportedEncodingException {
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] headerEnd = "\r\n\r\n".getBytes("ISO-8859-1");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0 || headersEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headersEnd - start, "UTF-8");
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                }
            }
            if (name != null) {
                params.put(name, fileName != null ? fileName
                        : new String(body, contentStart, contentEnd - contentStart, "UTF-8"));
                if (fileName != null) {
                    // the file's bytes, one char each, for the document server
                    params.put(name + ".content", new String(body, contentStart, contentEnd - contentStart, "ISO-8859-1"));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
