package standins;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * TLS for the loopback stand-in servers (outside servers of the app): a self-signed certificate for
 * the app's server names, made with the JDK's keytool on first use, and the JVM's trust store
 * setting pointed at it so the app's own HTTPS clients accept the stand-ins.
 */
public final class StandInTls {
    public static final String NAMES =
            "dns:api2.service.example,dns:api.regional.example,dns:api3.service.example,dns:api3.report-service.example,dns:api4.licence-service.example,dns:localhost,ip:127.0.0.1";
    private static final String PASSWORD = "standin";
    private static SSLContext context;

    private StandInTls() {
    }

    public static synchronized SSLContext serverContext() throws Exception {
        if (context != null) return context;
        File store = new File(System.getProperty("java.io.tmpdir"), "standin-" + ProcessHandle.current().pid() + ".p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD,
                    "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
                    "-dname", "CN=stand-in", "-ext", "SAN=" + NAMES).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
            store.deleteOnExit();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        context = ssl;
        return ssl;
    }
}
