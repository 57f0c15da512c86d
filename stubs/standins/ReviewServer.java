package standins;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

/**
 * Stand-in for the review upload server: listens on loopback only, stores every posted review
 * form (phone, category, type, who, text) and answers 200 "OK".
 */
public final class ReviewServer {
    private final HttpServer server;
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    public ReviewServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/review", storeAndAnswer(received, () -> 200, "OK"));
        server.start();
    }

    /** A handler of the stand-ins: stores each posted form in received, answers status() with text. */
    static HttpHandler storeAndAnswer(List<Map<String, String>> received, IntSupplier status, String text) {
        return exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] answer = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.getAsInt(), answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        };
    }

    /** The address to put in the app's "reviewServer" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/review";
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, String> parse(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
