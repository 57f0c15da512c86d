package app.callfilter.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServerConfig
import okhttp3.Request

/**
 * Renews the server lists of ServerConfig: each list is asked for at its own first server
 * (/servers/main, /servers/premium, /servers/delta; one host[:port] a line).
 */
object RefreshServerConfig {

    suspend fun fetchMainServers(config: ServerConfig) {
        val hosts = fetch(config, ServerConfig.MAIN, "/servers/main")
        config.setDomainBlocked(hosts == null)
        if (hosts != null) config.store(ServerConfig.MAIN, hosts)
    }

    suspend fun fetchPremiumServers(config: ServerConfig) {
        fetch(config, ServerConfig.PREMIUM, "/servers/premium")?.let { config.store(ServerConfig.PREMIUM, it) }
    }

    suspend fun fetchDeltaServers(config: ServerConfig) {
        fetch(config, ServerConfig.DELTA, "/servers/delta")?.let { config.store(ServerConfig.DELTA, it) }
    }

    /** The list the server answers, or null when it cannot be reached. */
    private suspend fun fetch(config: ServerConfig, key: String, path: String): List<String>? =
        withContext(Dispatchers.IO) {
            try {
                val host = config.servers(key).first()
                val request = Request.Builder().url("https://$host$path").build()
                config.client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) null
                    else response.body!!.string().lines().map { it.trim() }.filter { it != "" }
                }
            } catch (e: Exception) {
                null
            }
        }
}
