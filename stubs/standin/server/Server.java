/*
 * Stand-in for the app's server (https://www.server.example/, which the yh.server setting
 * replaces): a plain JDK HTTP server on 127.0.0.1 with in-memory state. It answers the form
 * actions the app posts to /api/index (Api), takes the image uploads the Aliyun OSS client makes
 * with the endpoint, bucket and key that "appstart" hands out (the SDK addresses an IP endpoint
 * path-style: PUT /bucket/key) and serves the stored files back by GET, and serves the agreement
 * and pay pages whose URLs the config and "order" give.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private final Api api = new Api(this);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Starts on the port given (default 8080) and prints the address to point the app at. */
    public static void main(String[] args) throws IOException {
        Server server = new Server();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.base() + " (run the app with -Dyh.server=" + server.base() + ")");
    }

    /** Port 0 picks a free port; {@link #port()} tells which. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to this phone and not yet used, or null: no SMS can be sent here. */
    public String codeFor(String phone) {
        return api.codeFor(phone);
    }

    /** Marks a trade paid (only a test's own call does this; payment itself stays unpaid). */
    public boolean markPaid(String sn) {
        return api.markPaid(sn);
    }

    String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Public URL of an uploaded object key; what is already a URL stays as it is. */
    String fileUrl(String key) {
        return key.isEmpty() || key.startsWith("http") ? key : base() + Api.BUCKET + "/" + key;
    }

    /** The object key of a URL this server handed out, so a URL sent back is stored as its key. */
    String fileKey(String value) {
        String prefix = base() + Api.BUCKET + "/";
        return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/api/index") && method.equals("POST")) {
                String reply = api.handle(form(exchange.getRequestBody().readAllBytes()),
                        exchange.getRequestHeaders().getFirst("timestamp"),
                        exchange.getRequestHeaders().getFirst("signature"));
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/" + Api.BUCKET + "/")) {
                object(exchange, path.substring(Api.BUCKET.length() + 2));
            } else if (method.equals("GET") && path.startsWith("/pay/")) {
                page(exchange, api.payPage(path.substring(5)));
            } else if (method.equals("GET") && path.equals("/agreement/user")) {
                page(exchange, "<h3>用户协议</h3><p>使用本应用即表示你同意遵守本协议。</p>");
            } else if (method.equals("GET") && path.equals("/agreement/privacy")) {
                page(exchange, "<h3>隐私政策</h3><p>我们只保存你主动提供的资料，用于向你提供服务。</p>");
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** OSS PUT Object / GET Object on the one bucket; uploads must carry the config's access key. */
    private void object(HttpExchange exchange, String key) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("PUT")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Only the access key id before the colon is checked and the signature after it is
            // ignored, unlike OSS, which answers a wrong signature with 403 SignatureDoesNotMatch.
            if (auth == null || !auth.startsWith("OSS " + Api.OSS_KEY + ":")) {
                ossError(exchange, 403, "AccessDenied", "The OSS Access Key Id you provided does not exist.");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            files.put(key, body);
            fileTypes.put(key, type != null ? type : "application/octet-stream");
            exchange.getResponseHeaders().add("ETag", "\"" + Api.md5(body).toUpperCase() + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("GET") && files.containsKey(key)) {
            send(exchange, 200, fileTypes.get(key), files.get(key));
        } else if (method.equals("GET")) {
            ossError(exchange, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            // HEAD, DELETE and any other method get 405 in this stub, while OSS serves them as
            // HeadObject, DeleteObject and so on.
            ossError(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void ossError(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>";
        send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange exchange, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A form-urlencoded body; a repeated field (the image lists) keeps every value in order. */
    private static Map<String, List<String>> form(byte[] body) {
        Map<String, List<String>> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }
}
