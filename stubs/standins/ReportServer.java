package standins;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the blocked-call report server (api3.report-service.example:61980, path
 * /secureRecieverv1.php): an HTTPS server on loopback that stores each posted form and answers
 * "OK" with status 200, or with {@link #status} when that is set otherwise. Its certificate is the
 * stand-ins' one (StandInTls), which also points the JVM's trust store at it; clients reach the host
 * through the JVM's jdk.net.hosts.file. Its main starts it alone.
 */
public final class ReportServer {
    public static final String HOST = "api3.report-service.example";
    public static final int PORT = 61980;

    /** The forms received, oldest first. */
    public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    /** The status code answered to every post. */
    public volatile int status = 200;
    private HttpsServer server;

    public ReportServer start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.serverContext()));
        server.createContext("/secureRecieverv1.php", ReviewServer.storeAndAnswer(forms, () -> status, "OK"));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new ReportServer().start();
        System.out.println("Report server on https://" + HOST + ":" + PORT + "; trust store " + System.getProperty("javax.net.ssl.trustStore"));
    }
}
