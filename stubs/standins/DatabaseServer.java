package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's number database server (loopback HTTPS). It serves archives built from its
 * own numbers: the full archive (/iidata6.zip, /mainpremium.zip: zzdata files by 5-digit prefix,
 * dbssn.zdata for short numbers, index.dat, ccounter.dat), the delta archive (/dddata.zip,
 * /deltapremium.zip: dddata files by 3-digit prefix), the server lists (/servers/main|premium|delta,
 * answering the name it was reached by) and, through CloudListServer, the cloud lists (/cl/name).
 * A number file holds one "number code" pair a line. With broken set, archives are not zip data.
 */
public final class DatabaseServer {
    public static final Map<String, String> FULL = new LinkedHashMap<>();
    public static final Map<String, String> DELTA = new LinkedHashMap<>();

    static {
        FULL.put("79161234567", "13");
        FULL.put("79169876543", "52");
        FULL.put("4915112345678", "12");
        FULL.put("112233", "31");
        DELTA.put("79031112233", "14");
        DELTA.put("123456", "23");
    }

    public volatile boolean broken;
    private HttpsServer server;

    public int start(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.serverContext()));
        server.createContext("/", this::handle);
        server.createContext("/cl/", new CloudListServer());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/iidata6.zip") || path.equals("/mainpremium.zip")) {
            body = broken ? "not a zip".getBytes(StandardCharsets.UTF_8) : archive(FULL, 5, true);
        } else if (path.equals("/dddata.zip") || path.equals("/deltapremium.zip")) {
            body = broken ? "not a zip".getBytes(StandardCharsets.UTF_8) : archive(DELTA, 3, false);
        } else if (path.startsWith("/servers/")) {
            body = (exchange.getRequestHeaders().getFirst("Host") + "\n").getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, body);
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] archive(Map<String, String> numbers, int prefix, boolean index) throws IOException {
        Map<String, StringBuilder> files = new TreeMap<>();
        for (Map.Entry<String, String> e : numbers.entrySet()) {
            String number = e.getKey();
            String name = number.length() < 10 ? "dbssn.zdata" : "db" + number.substring(0, prefix) + ".zdata";
            files.computeIfAbsent(name, k -> new StringBuilder()).append(number).append(' ').append(e.getValue()).append('\n');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, StringBuilder> f : files.entrySet()) {
                put(zip, f.getKey(), f.getValue().toString());
            }
            if (index) put(zip, "index.dat", String.join("\n", files.keySet()) + "\n");
            put(zip, "ccounter.dat", String.valueOf(numbers.size()));
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Start command: java ... standins.DatabaseServer [port] (default 8443). */
    public static void main(String[] args) throws Exception {
        int port = new DatabaseServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Database and cloud-list stand-in on https://127.0.0.1:" + port
                + "; trust store " + System.getProperty("javax.net.ssl.trustStore")
                + "; app settings: mainServers=api2.service.example:" + port
                + ", nsApi2Ip=127.0.0.1 with nsApi2Date in the future");
    }
}
