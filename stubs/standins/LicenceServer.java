package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the licence (subscription) server: listens on loopback only, stores every posted
 * form (action, v, app_id, token, order) and always refuses with 403 "0".
 */
public final class LicenceServer {
    private final HttpServer server;
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/licence.php", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(ReviewServer.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] refused = "0".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, refused.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(refused);
            }
        });
        server.start();
    }

    /** The address to put in the app's "licenceServer" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licence.php";
    }

    public void stop() {
        server.stop(0);
    }
}
