package appbookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app-book catalogue server that AppBookHelper.requestAppBook asks (ab_q.php at a
 * placeholder host). It runs on this machine, and the system property "appbook.server" points the
 * app at it. It checks the request's checksum "k", registers each device on its first request,
 * and answers in the form AppBookHelper reads: fields split by "|", the registration date and
 * today's date at 4 and 5, pmode at 6, then the catalogue settings as JSON. A request with a wrong
 * checksum gets an empty answer.
 */
public class CatalogServer {
    private final HttpServer server;
    private final Map<String, String> registered = new ConcurrentHashMap<>();

    private CatalogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ab_q.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(parse(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static CatalogServer start(int port) throws IOException {
        return new CatalogServer(port);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(Map<String, String> query) {
        String device = query.getOrDefault("u", "");
        String app = query.getOrDefault("ai", "");
        String checksum = md5(String.format("%s123%sabc", device.toLowerCase(), app.toLowerCase().replace(".", "xz")));
        if (!checksum.equals(query.get("k"))) {
            return "";
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String since = registered.computeIfAbsent(device, d -> today);
        String buttonUrl = getAddress() + "/ab.php?ai=" + app + "&l=" + query.getOrDefault("l", "") + "&u=" + device;
        return "ok|0|0|" + buttonUrl + "|" + since + "|" + today + "|pmode=0|{\"ABbuttonURL\":\"" + buttonUrl
                + "\",\"ABbuttonMode\":0,\"ABbuttonStyle\":0,\"autoOpenAppBook\":false}";
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
