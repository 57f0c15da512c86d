package search

import android.content.Context
import bindings.ActivityPblBinding
import callfilter.app.PblActivity
import callfilter.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lookup.OfflineLookup
import network.ServerConfig
import okhttp3.Request
import java.io.File
import java.io.InputStream
import java.net.URLEncoder

/**
 * One class for three jobs of the app:
 * - a number-file search: SearchCoroutine(number, stream, fileName).search() reads a number file of
 *   the downloaded database (one "number code" pair a line, code two characters) and answers the
 *   number's code, or "0" when the number is not in the file;
 * - the cloud-list search: SearchCoroutine(context, name, activity, binding).start() asks the list
 *   server for the list's numbers (https://host/cl/name, one number a line; 404 when there is no
 *   such list), stores them for OfflineLookup and reports to the cloud-list screen when there is one;
 * - the event store's metrics snapshot (groups, lastUpload, config, instanceId).
 */
class SearchCoroutine {
    private var number = ""
    private var stream: InputStream? = null
    private var fileName = ""

    private var context: Context? = null
    private var name = ""
    private var activity: PblActivity? = null
    private var binding: ActivityPblBinding? = null

    var groups: Any? = null
    var lastUpload: Any? = null
    var config: Any? = null
    var instanceId: Any? = null

    constructor() {
        groups = ArrayList<Any?>()
    }

    constructor(number: String, stream: InputStream, fileName: String) {
        this.number = number
        this.stream = stream
        this.fileName = fileName
    }

    constructor(context: Context, name: String, activity: PblActivity?, binding: ActivityPblBinding?) {
        this.context = context
        this.name = name
        this.activity = activity
        this.binding = binding
    }

    fun search(): String {
        stream!!.bufferedReader().use { reader ->
            for (line in reader.lineSequence()) {
                val parts = line.trim().split(' ', '\t')
                if (parts.size >= 2 && parts[0] == number) return parts[parts.size - 1]
            }
        }
        return "0"
    }

    suspend fun start() {
        val context = this.context!!
        show(context.getString(R.string.cl_searching))
        val numbers: List<String>? = try {
            withContext(Dispatchers.IO) {
                val path = "/cl/" + URLEncoder.encode(name, "UTF-8")
                val config = ServerConfig(context)
                val request = Request.Builder().url("https://" + config.ping(path) + path).build()
                config.client.newCall(request).execute().use { response ->
                    when {
                        response.code == 404 -> null
                        !response.isSuccessful -> throw java.io.IOException("Unexpected code $response")
                        else -> response.body!!.string().lines().map { it.trim() }.filter { it != "" }
                    }
                }
            }
        } catch (e: Exception) {
            show(context.getString(R.string.no_internet))
            return
        }
        if (numbers == null) {
            show(context.getString(R.string.cl_not_found, name))
            return
        }
        withContext(Dispatchers.IO) {
            val file = OfflineLookup.listFile(context)
            file.parentFile?.mkdirs()
            val text = (listOf(name) + numbers).joinToString("\n")
            File(file.path + ".tmp").also { it.writeText(text) }.renameTo(file)
            OfflineLookup(context).refresh()
        }
        activity?.saveFilter(name, numbers.size)
        show(context.getString(R.string.cl_applied, name, numbers.size))
    }

    /** Runs the cloud-list search again for the same name. */
    suspend fun reload() = start()

    private suspend fun show(text: String) {
        val view = binding?.statusText ?: return
        withContext(Dispatchers.Main) { view.text = text }
    }
}
