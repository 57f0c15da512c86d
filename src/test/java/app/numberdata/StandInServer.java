package app.numberdata;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standins.DatabaseServer;

/** Starts the database/cloud-list stand-in and points the app's server settings at it. */
public class StandInServer extends ExternalResource {
    public final DatabaseServer server = new DatabaseServer();
    public int port;

    @Override
    protected void before() throws Throwable {
        port = server.start(0);
        pointAt("api2.service.example:" + port);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Server lists (host[:port]) and the DNS cache entry that sends the app's name to loopback. */
    public static void pointAt(String host) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Settings", 0).edit()
                .putString("mainServers", host).putString("premiumServers", host).putString("deltaServers", host)
                .putString("nsApi2Ip", "127.0.0.1").putLong("nsApi2Date", System.currentTimeMillis() + 3600_000)
                .commit();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
