/*
 * Downloads a call-filter database archive, unpacks it into app storage and updates the status
 * screen with the result. startUpdate picks a full or delta archive from the time of the last full
 * update, checks the subscription, builds the URL from ServerConfig and downloads with OkHttp,
 * blocking until the download ends. It unzips the archive, reads its counter file and calls
 * saveDbInfo, then refreshStatus. The shared state is the UpdateState.running flag and the "Main"
 * preferences: dbSize, dbUpdateDate, dbUpdateTimestamp, MainUpdateTime and blockCounter. Failures
 * go through onUpdateFailed or callDialogError, which clear the flag or show the error.
 */
package app.callfilter.core

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import api.SubscriptionApi
import callfilter.app.R
import helpers.AppIdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ServerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import bindings.FragmentStatusBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatabaseUpdater(
    @JvmField val context: Context,
    activity: FragmentActivity?,
    @JvmField val listener: FragmentStatusBinding?
) {

    /**
     * Typed as a plain Activity, since the code here only needs runOnUiThread and a dialog
     * context; null turns off all UI posting.
     */
    @JvmField val activity: Activity? = activity

    /**
     * These getters read the resources again on each access, so the text follows the current
     * locale.
     */
    private val badZipServerErrorMessage get() = context.getString(R.string.badZipServerErrorMessage)
    private val noUpdateModalTitle get() = context.getString(R.string.noUpdateModalTitle)

    // The status screen's lines after a finished update: calls blocked and the new database size.
    private val mainPrefs get() = context.getSharedPreferences("Main", Context.MODE_PRIVATE)
    private val dialogTitle get() = "${context.getString(R.string.callsBlocked)} ${mainPrefs.getInt("blockCounter", 0)}"
    private val stateFinishedDownloading get() = "${context.getString(R.string.dbSize)} ${mainPrefs.getInt("dbSize", 0)}"

    /** A downloaded archive that cannot be used: the error text on the screen and a dialog. */
    fun callDialogError(message: String, title: String) {
        // Runs on the calling thread, so callers post this method to the UI thread. The dialog is
        // skipped when there is no activity.
        StatusUpdateRunnable(this, 0).run()
        val activity = this.activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * apply updates the in-memory preferences at once, so a refreshStatus called right after reads
     * the new size. The date uses the locale's format string, and the timestamp is in
     * milliseconds.
     */
    fun saveDbInfo(dbSize: Int) {
        with(context.getSharedPreferences("Main", Context.MODE_PRIVATE)?.edit()) {
            this?.putInt("dbSize", dbSize)
            this?.putString(
                "dbUpdateDate",
                SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault()).format(
                    Date()
                )
            )
            this?.putLong("dbUpdateTimestamp", System.currentTimeMillis())
            this?.apply()
        }
    }

    /**
     * Clears the running flag first, then posts the status update to the UI thread.
     */
    fun onUpdateFailed() {
        UpdateState.running = false
        activity?.runOnUiThread(StatusUpdateRunnable(this, 1))
    }

    fun refreshStatus() {
        // With no activity the preferences are null, both counts fall back to 0 and nothing is
        // posted.
        val sharedPreferences =
            activity?.applicationContext?.getSharedPreferences("Main", Context.MODE_PRIVATE)

        val stringCallsBlocked =
            "${context.getString(R.string.callsBlocked)} ${sharedPreferences?.getInt("blockCounter", 0) ?: 0}"

        val dbSize = sharedPreferences?.getInt("dbSize", 0) ?: 0

        val stringDbSize = "${context.getString(R.string.dbSize)} $dbSize"

        activity?.runOnUiThread {
            SyncStatusRunnable(this, stringCallsBlocked, stringDbSize, dbSize, sharedPreferences).run()
        }
    }

    fun startUpdate() {

        val activity = this.activity

        val mainTimestamp: Long =
            context.getSharedPreferences("Main", Context.MODE_PRIVATE)?.getLong("MainUpdateTime", 0) ?: 0

        // In seconds, matching the MainUpdateTime written after a full update.
        val nowTimestamp = System.currentTimeMillis() / 1000
        val mainFull: Boolean
        val mainDifference: Long = nowTimestamp - mainTimestamp

        // 86400 * 5 is 432000 seconds. Last full update at 1000000 and now 1300000 gives 300000,
        // so a delta download; a missing MainUpdateTime reads as 0 and always forces a full one.
        if (mainDifference > 86400 * 5) {
            mainFull = true
        } else {
            mainFull = false
        }

        val subscriptionApi = SubscriptionApi(context, 2)
        val subscriptionContext = subscriptionApi.context
        val isSubscribed = subscriptionContext.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            .getBoolean("isSubscribed", false)
        // Without a subscription the premium state is reset. With one, the stored token and order
        // are checked, falling back to empty strings.
        if (!isSubscribed) {
            AppIdHelper.getInstance(subscriptionContext).resetPremium(subscriptionContext)
        }
        if (isSubscribed) {
            val settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            val token = settings.getString("token", "") ?: ""
            val order = settings.getString("order", "") ?: ""
            SubscriptionApi.checkSubscription(subscriptionApi, token, order)
        }

        val serverConfig = ServerConfig(context)

        // These server fetches are launched and not awaited, so the ping below uses serverConfig
        // as it stands at that moment.
        CoroutineScope(Dispatchers.Main).launch {
            RefreshServerConfig.fetchMainServers(serverConfig)
        }

        val fileShortName: String
        val file: String

        if (mainFull) {

            CoroutineScope(Dispatchers.IO).launch {
                RefreshServerConfig.fetchPremiumServers(serverConfig)
            }

            // When isDomainBlocked is true, the other archive path is used; the host in each case
            // comes from ping with that path.
            if (serverConfig.isDomainBlocked) {
                file =
                    "https://" + serverConfig.ping("/mainpremium.zip") + "/mainpremium.zip"
            } else {
                file = "https://" + serverConfig.ping("/iidata6.zip") + "/iidata6.zip"
            }

            // Also the directory under filesDir that receives the archive's contents.
            fileShortName = "zzdata"
        } else {

            CoroutineScope(Dispatchers.IO).launch {
                RefreshServerConfig.fetchDeltaServers(serverConfig)
            }

            if (serverConfig.isDomainBlocked) {
                file =
                    "https://" + serverConfig.ping("/deltapremium.zip") + "/deltapremium.zip"
            } else {
                file = "https://" + serverConfig.ping("/dddata.zip") + "/dddata.zip"
            }

            fileShortName = "dddata"

        }

        val customDns = CustomDns(context)

        // The archive is kept in the cache dir under a random suffix from 0 to 10000 inclusive.
        val downloadedFile = "tempData${(0..10000).random()}"
        val downloadedPath = "${context.cacheDir}/" // путь, где скачанный файл будет временно храниться
        val unzippedPath = "${context.filesDir}/" // путь, куда будет распакован

        val loading = context.getString(R.string.sAutoUpdateLoading)
        val of = context.getString(R.string.sAutoUpdateOf)
        val kbytes = context.getString(R.string.sAutoUpdateKbytes)

        val currentVersion = 1214

        val languageTag = "${Locale.getDefault().language}-${Locale.getDefault().country}"

        val languageTagSafe = languageTag ?: "nn"

        val userId = AppIdHelper.getUserId(context)

        // Gives, for example, "CallFilter 1214 <userId>--en-US (<brand> <model>, API 34)".
        val userAgent ="CallFilter $currentVersion $userId--$languageTagSafe (${Build.BRAND} ${Build.MODEL}, API ${Build.VERSION.SDK_INT})"

        // Set before the request; the failure and success branches inside the try each clear it
        // again.
        UpdateState.running = true
        Log.d("Callfilter", "Started: $file")

        val request = Request.Builder()
            .url(file)
            .build()

        val progressListener = DownloadProgressListener(
            this,
            loading,
            of,
            kbytes,
        )

        // The interceptor is given the user agent and the progress listener, which reports
        // download progress to this updater.
        val client = OkHttpClient.Builder()
            .dns(customDns)
            .addNetworkInterceptor(ProgressInterceptor(userAgent, progressListener))
            .build()

        try {
            // execute blocks this thread until the response arrives, and use closes the response
            // on every exit.
            client.newCall(request).execute().use { response -> //finally call response.close()

                if (!response.isSuccessful) throw IOException("Unexpected code $response")

                // The whole body is read into memory before it is written to the temp file.
                FileOutputStream("$downloadedPath$downloadedFile").use { fos ->
                    fos.write(response.body!!.bytes())
                }

                val output = File(unzippedPath, fileShortName)
                // The target directory must exist before unzipping into it.
                if (!output.exists()) output.mkdirs()

                AppIdHelper.unzip(downloadedPath, downloadedFile, "$unzippedPath$fileShortName/")

                var allowed = 0
                var counterRead = true

                // ccounter.dat must hold an integer as text, for example "15230", which becomes
                // the stored database size. A missing file or non-numeric text shows the
                // bad-archive dialog and marks the counter as unread.
                try {
                    allowed = File("$unzippedPath$fileShortName/ccounter.dat")
                        .readText(Charsets.UTF_8)
                        .toInt()
                } catch (e: Exception) {
                    activity?.runOnUiThread { callDialogError(
                        badZipServerErrorMessage,
                        noUpdateModalTitle,
                    )}
                    allowed = 0
                    UpdateState.running = false
                    counterRead = false
                }

                // The archive is deleted right after unpacking; the finally block deletes it again
                // for the failure paths.
                val db = File("$downloadedPath$downloadedFile")

                if (db.exists()) db.delete()

                UpdateState.running = false
                // A failed update keeps the stored size and full-update time, so the next update retries.
                if (counterRead) saveDbInfo(allowed)
                refreshStatus()
                // MainUpdateTime advances only after a full update whose counter was read, so a
                // failed full update is tried again next time.
                if (mainFull && counterRead) {
                    val updateTime = System.currentTimeMillis() / 1000
                    with(context.getSharedPreferences("Main", Context.MODE_PRIVATE).edit()) {
                        this?.putLong("MainUpdateTime", updateTime)
                        apply()
                    }
                }
                // dialogTitle reads blockCounter at this moment, and the size shown is the value
                // just read from the archive.
                activity?.runOnUiThread(SyncStatusRunnable(this, dialogTitle, stateFinishedDownloading, allowed, context.getSharedPreferences("Main", Context.MODE_PRIVATE)))
                Log.d("Callfilter", "Completed")
            }
        } catch (e: UnknownHostException) {
            Log.d("CallFilter", "not OK! UnknownHostException")
            onUpdateFailed()
        } catch (e: ConnectException) {
            Log.d("CallFilter", "not OK! ConnectException")
            onUpdateFailed()
        } catch (e: IOException) {
            Log.d("CallFilter", "not OK! IOException")
            onUpdateFailed()
        } catch (e: Exception) {
            Log.d("CallFilter", "not OK! Exception")
            onUpdateFailed()
        } finally {
            // Runs on success and failure alike; deleting a file that is already gone just returns
            // false.
            File("$downloadedPath$downloadedFile").delete()
        }
    }

}
