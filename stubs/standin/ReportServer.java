package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the blocked-call report server (api3.report-service.example:61980, path
 * /secureRecieverv1.php): an HTTPS server on loopback that stores each posted form and answers
 * "OK" with status 200, or with {@link #status} when that is set otherwise. Its certificate is made
 * with the JDK's keytool for the report host; clients trust it through the javax.net.ssl.trustStore
 * setting ({@link #trustStore()}, password {@link #PASSWORD}) and reach the host through the JVM's
 * jdk.net.hosts.file. Run alone: java stubs/standin/ReportServer.java
 */
public final class ReportServer {
    public static final String HOST = "api3.report-service.example";
    public static final int PORT = 61980;
    public static final String PASSWORD = "standin";
    private static File keyStore;

    /** The forms received, oldest first. */
    public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    /** The status code answered to every post. */
    public volatile int status = 200;
    private HttpsServer server;

    /** The keystore holding the server's certificate, made once per JVM. */
    public static synchronized File trustStore() throws Exception {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("report-server").toFile();
            keyStore = new File(dir, "report-server.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "report", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST,
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        return keyStore;
    }

    public ReportServer start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/secureRecieverv1.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            forms.add(form);
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new ReportServer().start();
        System.out.println("Report server on https://" + HOST + ":" + PORT + "; trust store " + trustStore());
    }
}
