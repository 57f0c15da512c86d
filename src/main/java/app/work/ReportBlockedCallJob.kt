/*
 * Sends one blocked-call report to a remote endpoint as a form POST and tells the job service
 * whether to retry. The number and time come from the job extras and the app id from AppIdHelper.
 * Only an HTTP 200 reply ends the job for good; any other status, or any exception, asks the
 * scheduler to reschedule it.
 */
package app.work

import android.app.job.JobParameters
import android.util.Log
import helpers.AppIdHelper
import callfilter.app.services.BlockNotifierService
import java.io.IOException
import java.net.ConnectException
import java.net.URL
import java.net.UnknownHostException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class ReportBlockedCallJob(
    private val jobParameters: JobParameters?,
    private val service: BlockNotifierService
) {

    suspend operator fun invoke() {
        URL("https://api3.report-service.example:61980/secureRecieverv1.php")

        val number = jobParameters?.extras?.getString("phone") ?: "000"
        // The fallback to current epoch seconds applies only when the parameters or extras are
        // null; a bundle without the timestamp key yields 0.
        val timestamp = jobParameters?.extras?.getInt("timestamp") ?: (System.currentTimeMillis() / 1000).toInt()
        val appId = AppIdHelper.getAppId(service.applicationContext)

        val formBuilder = FormBody.Builder()
        formBuilder.add("num", number)
        formBuilder.add("time", timestamp.toString())
        formBuilder.add("app", 1214.toString())
        formBuilder.add("app_id", appId)
        val requestBody = formBuilder.build()

        val request = Request.Builder()
            .url("https://api3.report-service.example:61980/secureRecieverv1.php")
            .method("POST", requestBody)
            .build()

        val client = OkHttpClient.Builder().build()

        Log.d("CallFilter", "Trying...")
        try {
            val response = client.newCall(request).execute()
            // Any 2xx status other than 200 is still treated as a failure and rescheduled.
            if (response.code == 200) {
                Log.d("CallFilter", "OK!")
                service.jobFinished(jobParameters, false)
            } else {
                Log.d("CallFilter", "not OK! ")
                service.jobFinished(jobParameters, true)
            }
            // The response is closed only when the call returns; a call that throws has no
            // response to close.
            response.close()
        } catch (e: UnknownHostException) {
            Log.d("CallFilter", "not OK! ")
            service.jobFinished(jobParameters, true)
        } catch (e: ConnectException) {
            Log.d("CallFilter", "not OK! ")
            service.jobFinished(jobParameters, true)
        } catch (e: IOException) {
            Log.d("CallFilter", "not OK! ")
            service.jobFinished(jobParameters, true)
        } catch (e: Exception) {
            Log.d("CallFilter", "not OK! ")
            service.jobFinished(jobParameters, true)
        }
    }
}
