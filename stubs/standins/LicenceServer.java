package standins;

import api.SubscriptionApi;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the licence (subscription) server: an HTTPS server on loopback at the port and path
 * of the app's SubscriptionApi.SERVER_URL, with the stand-ins' certificate (StandInTls); the app
 * reaches its host name through the JVM's jdk.net.hosts.file. It stores every posted form (action,
 * v, app_id, token, order) and always refuses with 403 "0".
 */
public final class LicenceServer {
    private final HttpsServer server;
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    public LicenceServer() throws Exception {
        URI url = URI.create(SubscriptionApi.SERVER_URL);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.serverContext()));
        server.createContext(url.getPath(), ReviewServer.storeAndAnswer(received, () -> 403, "0"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
