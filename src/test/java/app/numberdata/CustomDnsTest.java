/*
 * Checks the DNS resolver's per-host cache, kept in the Settings preferences as an address key and
 * an expiry-time key for each host. An unexpired entry is returned without resolving. An expired
 * one is resolved again and stored with an expiry seven days ahead.
 */
package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

import app.callfilter.core.CustomDns;

@RunWith(RobolectricTestRunner.class)
public class CustomDnsTest {
    @Test
    public void cachedAddressIsUsedUntilItExpiresThenResolvedAndKeptSevenDays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = context.getSharedPreferences("Settings", 0);
        settings.edit().putString("nsIplocalhost", "127.0.0.2").putLong("nsDatelocalhost", System.currentTimeMillis() + 60_000).commit();

        List<InetAddress> cached = new CustomDns(context).lookup("localhost");
        assertEquals("127.0.0.2", cached.get(0).getHostAddress());
        // another host keeps a cache entry of its own
        List<InetAddress> other = new CustomDns(context).lookup("127.0.0.3");
        assertEquals("127.0.0.3", other.get(0).getHostAddress());
        assertEquals(cached, new CustomDns(context).lookup("localhost"));

        // An expiry one millisecond in the past forces a real resolution.
        settings.edit().putLong("nsDatelocalhost", System.currentTimeMillis() - 1).commit();
        List<InetAddress> resolved = new CustomDns(context).lookup("localhost");
        assertEquals("127.0.0.1", resolved.get(0).getHostAddress());
        assertEquals("127.0.0.1", settings.getString("nsIplocalhost", ""));
        // Seven days is 604,800,000 ms; the lower bound leaves ten seconds for time spent between
        // storing and reading the value.
        long expiry = settings.getLong("nsDatelocalhost", 0) - System.currentTimeMillis();
        assertTrue(expiry > 604_790_000L && expiry <= 604_800_000L);
    }
}
