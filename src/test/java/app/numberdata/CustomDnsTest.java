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
        settings.edit().putString("nsIp", "127.0.0.2").putLong("nsDate", System.currentTimeMillis() + 60_000).commit();

        List<InetAddress> cached = new CustomDns(context).lookup("localhost");
        assertEquals("127.0.0.2", cached.get(0).getHostAddress());

        settings.edit().putLong("nsDate", System.currentTimeMillis() - 1).commit();
        List<InetAddress> resolved = new CustomDns(context).lookup("localhost");
        assertEquals("127.0.0.1", resolved.get(0).getHostAddress());
        assertEquals("127.0.0.1", settings.getString("nsIp", ""));
        long expiry = settings.getLong("nsDate", 0) - System.currentTimeMillis();
        assertTrue(expiry > 604_790_000L && expiry <= 604_800_000L);
    }
}
