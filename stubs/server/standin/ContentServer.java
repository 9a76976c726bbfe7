/*
 * Stand-in for the content servers the app names (the language list, lessons, books, audio...):
 * one small HTTP server on 127.0.0.1 that answers from the files in stubs/server/data and from the
 * routes below. The tests and the start command run it and point the app's settings at it; URLs
 * written into the code reach it through the JVM's and Ion's proxy settings.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {

    /** A computed answer: the body, or null for 404. */
    public interface Route {
        byte[] answer(String path, Map<String, String> params) throws IOException;
    }

    public static final File DATA = new File(System.getProperty("standin.data", "stubs/server/data"));

    private static ContentServer running;

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one server of this JVM, started on first use. */
    public static synchronized ContentServer get() {
        try {
            if (running == null) running = new ContentServer();
            return running;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A silent mp3: one MPEG-1 layer III frame (128 kbps, 44.1 kHz) whose audio data is all zeros. */
    public static byte[] silentMp3() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        return frame;
    }

    /** Answers the paths that start with prefix (after the host, if the request came through the proxy). */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        byte[] body = null;
        for (Map.Entry<String, Route> r : routes.entrySet()) {
            if (path.startsWith(r.getKey())) {
                body = r.getValue().answer(path, params);
                break;
            }
        }
        if (body == null) {
            String host = ex.getRequestURI().getHost();
            File file = new File(DATA, URLDecoder.decode(path, "UTF-8"));
            if (host != null && new File(DATA, host + path).isFile()) file = new File(DATA, host + path);
            if (file.isFile()) body = Files.readAllBytes(file.toPath());
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
