package network

import android.content.Context
import app.callfilter.core.CustomDns
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The download servers known to the app, kept in the "Settings" preferences as comma-separated
 * host[:port] lists (mainServers, premiumServers, deltaServers) that RefreshServerConfig renews.
 */
class ServerConfig(val context: Context) {

    private val prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)

    /** Set by RefreshServerConfig when the main servers could not be reached. */
    val isDomainBlocked: Boolean
        get() = prefs.getBoolean("domainBlocked", false)

    val client: OkHttpClient = OkHttpClient.Builder()
        .dns(CustomDns(context))
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    fun servers(key: String): List<String> =
        (prefs.getString(key, null) ?: DEFAULTS.getValue(key)).split(',').map { it.trim() }.filter { it != "" }

    fun store(key: String, hosts: List<String>) {
        if (hosts.isNotEmpty()) prefs.edit().putString(key, hosts.joinToString(",")).apply()
    }

    fun setDomainBlocked(blocked: Boolean) {
        prefs.edit().putBoolean("domainBlocked", blocked).apply()
    }

    /**
     * The first known server that answers a HEAD request for path; the first main server when none
     * answers (the download then fails as unreachable).
     */
    fun ping(path: String): String {
        val hosts = (servers(MAIN) + servers(PREMIUM) + servers(DELTA)).distinct()
        for (host in hosts) {
            try {
                val request = Request.Builder().url("https://$host$path").head().build()
                client.newCall(request).execute().use { if (it.isSuccessful) return host }
            } catch (e: Exception) {
                // try the next server
            }
        }
        return hosts.firstOrNull() ?: DEFAULTS.getValue(MAIN)
    }

    companion object {
        const val MAIN = "mainServers"
        const val PREMIUM = "premiumServers"
        const val DELTA = "deltaServers"
        val DEFAULTS = mapOf(
            MAIN to "api2.service.example",
            PREMIUM to "api.regional.example",
            DELTA to "api.regional.example"
        )
    }
}
