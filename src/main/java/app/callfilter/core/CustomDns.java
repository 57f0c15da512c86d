/*
 * Resolves host names for OkHttp and caches each resolved address for seven days in the Settings
 * shared preferences, under per-host keys. A cached address is used while its expiry time is still
 * in the future and it is not the "0" default. Otherwise the name is resolved again and the cache
 * rewritten; api3.service.example goes through getServerAddress instead of system DNS. For
 * api3.service.example the final address must start with one of five prefixes, or the mismatch is
 * reported through ErrorReporter and the getServerAddress result is returned instead.
 */
package app.callfilter.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.collections.CollectionsKt;

import reporting.ErrorReporter;

import kotlin.collections.ArraysKt;

import okhttp3.Dns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CustomDns implements Dns {
    public final Context context;

    public CustomDns(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final List lookup(String hostName) throws UnknownHostException {
        InetAddress inetAddress;
        Intrinsics.checkNotNullParameter(hostName, "hostname");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", 0);

        // Preference keys holding the cached address and its expiry time
        String ipKey = "nsIp" + hostName;
        String dateKey = "nsDate" + hostName;

        // These three hosts have keys of their own names; any other host's keys end with its name.
        switch (hostName) {
            case "api.regional.example":
                dateKey = "nsApiSkDate";
                ipKey = "nsApiSkIp";
                break;
            case "api3.service.example":
                dateKey = "nsApiDate";
                ipKey = "nsApiIp";
                break;
            case "api2.service.example":
                dateKey = "nsApi2Date";
                ipKey = "nsApi2Ip";
                break;
            default:
                break;
        }

        // Without preferences the timestamp stays 0 and the address "0", so the cache always
        // counts as invalid.
        long responseTimestamp = 0L;
        if (sharedPreferences != null) {
            responseTimestamp = sharedPreferences.getLong(dateKey, 0L);
        }
        String nsIp;
        if (sharedPreferences == null || (nsIp = sharedPreferences.getString(ipKey, "0")) == null) {
            nsIp = "0";
        }

        // Example: an entry saved at time T expires at T+604800000. A lookup one day later uses
        // it, and one eight days later resolves again.
        boolean cacheValid = !Intrinsics.areEqual(nsIp, "0") && System.currentTimeMillis() < responseTimestamp;

        if (cacheValid) {
            // Cached address has not expired yet
            InetAddress server = InetAddress.getByName(nsIp);
            Intrinsics.checkNotNullExpressionValue(server, "getByName(ipStr)");
            inetAddress = server;
            Log.d("CallFilter", "DNSc: " + hostName + " " + nsIp);
        } else {
            InetAddress server;
            // On a cache miss, api3.service.example skips system DNS and takes the fixed address
            // from getServerAddress.
            if (Intrinsics.areEqual(hostName, "api3.service.example")) {
                server = getServerAddress();
            } else {
                server = InetAddress.getByName(hostName);
                Intrinsics.checkNotNullExpressionValue(server, "getByName(hostname)");
            }

            SharedPreferences prefs = context.getSharedPreferences("Settings", 0);
            SharedPreferences.Editor editor = null;
            if (prefs != null) {
                editor = prefs.edit();
            }

            // Cache the resolved address for seven days
            if (editor != null) {
                // 604800000 ms = 7 × 24 × 3600 × 1000, i.e. seven days. The int literal fits in an
                // int and is widened when added to the long time.
                editor.putLong(dateKey, System.currentTimeMillis() + 604800000);
            }

            if (editor != null) {
                // The address is stored as text, so the cached branch's getByName parses a literal
                // IP instead of querying DNS.
                editor.putString(ipKey, server.getHostAddress());
            }
            if (editor != null) {
                editor.apply();
            }

            Log.d("CallFilter", "DNSr: " + hostName + " " + server.getHostAddress());
            inetAddress = server;
        }

        if (Intrinsics.areEqual(hostName, "api3.service.example")) {
            // Only addresses from the expected ranges are accepted; anything else is reported and replaced
            String hostAddress = inetAddress.getHostAddress();
            String[] array = new String[]{"168", "94.", "90.", "138", "159"};

            if (hostAddress != null) {
                String substring = hostAddress.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                if (ArraysKt.contains(array, substring)) {

                    return CollectionsKt.listOf(inetAddress);
                }
            }
            // A rejected address stays in the cache, so until it expires each lookup reports it
            // again and returns the replacement.
            String hostAddress2 = inetAddress.getHostAddress();
            if (hostAddress2 == null) {
                hostAddress2 = "null";
            }

            // The IOException is thrown and caught only to give recordException an exception
            // object with a stack trace, logged after the address text.
            try {
                throw new IOException();
            } catch (IOException e) {
                ErrorReporter reporter = ErrorReporter.getInstance();
                String string = "ip monitor: " + hostAddress2;
                reporter.log(string);
                ErrorReporter.getInstance().recordException(e);

                InetAddress serverAddress = getServerAddress();

                return CollectionsKt.listOf(serverAddress);

            }
        }

        return CollectionsKt.listOf(inetAddress);
    }

    /**
     * Returns one of two fixed literal addresses, chosen by the default locale's language: "ru"
     * gets the first, any other language the second. Being literals, neither needs a DNS query.
     */
    public static InetAddress getServerAddress() throws UnknownHostException {
        if (Locale.getDefault().getLanguage().equals("ru")) {
            InetAddress inetAddress = InetAddress.getByName("203.0.113.10");
            Intrinsics.checkNotNullExpressionValue(inetAddress, "getByName(\"203.0.113.10\")");
            return inetAddress;
        }
        InetAddress inetAddress = InetAddress.getByName("203.0.113.20");
        Intrinsics.checkNotNullExpressionValue(inetAddress, "getByName(\"203.0.113.20\")");
        return inetAddress;
    }
}
