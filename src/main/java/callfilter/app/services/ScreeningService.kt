/*
 * Screens each incoming call through a fixed chain of checks and answers the system with either an
 * allow or a reject response. onScreenCall loads the "Settings" preferences into prefs, then
 * normalises the number. It tries the black/white list, the contact rules, an HTTP lookup for
 * subscribers, and finally a local cache and on-disk search files. Each stage either responds and
 * returns, or leaves pCall for the next stage. The resulting pCall.type and the last character of
 * pCall.typeData drive logging, notifications, the optional alert service and the choice of
 * response. The helper methods read the shared prefs and blockMode fields.
 */
package callfilter.app.services

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.os.StrictMode
import android.provider.ContactsContract.PhoneLookup
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.CallResponse
import android.telephony.PhoneNumberUtils
import android.util.Log

import helpers.AppIdHelper

import app.calls.BwDatabase
import app.calls.BwLookupResult
import app.calls.CallsCacheHelper
import app.calls.PhoneCall
import app.calls.RecentCallsDatabase

import callfilter.app.R

import androidx.core.content.ContextCompat

import roles.RoleHelper


import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lookup.OfflineLookup

import okhttp3.OkHttpClient
import okhttp3.Request

import app.callfilter.core.CustomDns

import app.notification.NotificationHelper

import search.SearchCoroutine

import app.work.ScreeningCompletionLambda
import work.ScreeningCompletionLegacyLambda
import app.work.ScreeningDisplayLambda
import work.ScreeningDisplayLegacyLambda
import work.ScreeningRecheckLambda
import work.ScreeningRecheckLegacyLambda

/**
 * Call screening service; all decisions are made synchronously inside onScreenCall, apart from the
 * coroutine tasks it launches after classifying the number.
 */
class ScreeningService : CallScreeningService() {

    /**
     * Starts at DEFAULT_ZERO. onScreenCall sets it to 1 when the "disable" period is active and
     * hybridMode is on. With value 1, alertAndRespond starts the alert service and sends an allow
     * response regardless of category.
     */
    var blockMode: Int = DEFAULT_ZERO // 0 - full, 1 - notify only
    /**
     * Holds the "Settings" preferences. It stays null until onScreenCall assigns it. Each helper
     * treats null as its own default, so notifyBlocked still notifies and rejectCallResponse does
     * not mute.
     */
    var prefs: SharedPreferences? = null

    /**
     * Returning false tells the system not to deliver onRebind when a client binds again later.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return false
    }

    /**
     * Read-modify-write of "blockCounter" in the "Main" preferences; a missing key counts as 0, so
     * the first call stores 1. apply() persists the value asynchronously. In this file it is
     * called only on the expect-contacts rejection path.
     */
    fun incrementBlockCounter() {
        val p = applicationContext.getSharedPreferences("Main", MODE_PRIVATE)
        val ed = p.edit()
        val n = p.getInt("blockCounter", 0) + 1
        ed.putInt("blockCounter", n)
        ed.apply()
    }

    /**
     * Requires typeData to have at least three characters; the third one selects the category
     * text. For example, "1091" yields '9' and the blacklist label, while "1000" yields '0' and
     * the hidden-number label. With prefs null the notification is still shown.
     */
    fun notifyBlocked(pCall: PhoneCall) {
        val shouldNotify = prefs == null || prefs!!.getBoolean("notifyIfBlocking", true)
        if (shouldNotify) {
            val cat = when (pCall.typeData[2].toString()) {
                "0" -> getString(R.string.hiddenNum)
                "1" -> getString(R.string.sCat_1)
                "2" -> getString(R.string.sCat_2)
                "3" -> getString(R.string.sCat_3)
                "4" -> getString(R.string.sCat_4)
                "5" -> getString(R.string.sCat_5)
                "6" -> getString(R.string.sCat_6)
                "7" -> getString(R.string.sCat_7)
                "8" -> getString(R.string.sCat_8)
                "9" -> getString(R.string.sScreenBlackList)
                else -> ""
            }

            // A company of "0" or "" counts as absent. Otherwise it is appended, e.g. category
            // "Spam" plus company "Shop" gives "Spam, Shop".
            val hasCompany = pCall.company != "0" && pCall.company != ""
            val company = if (hasCompany) cat + ", " + pCall.company else cat

            NotificationHelper(applicationContext, 2).showBlockedNotification(pCall.phone, company)
        }
    }

    /**
     * Writes a copy of pCall stamped with the current local time and passes count through to
     * insertRecentCall. Callers pass 1 when the number was seen within the last four minutes and 0
     * otherwise.
     */
    fun logCall(pCall: PhoneCall, count: Int) {
        val rcdbh = RecentCallsDatabase(this)
        val tz = TimeZone.getDefault()
        val loc = Locale.getDefault()
        val sdf = SimpleDateFormat("dd.MM.yyyy H:mm", loc)
        sdf.timeZone = tz
        val ts = sdf.format(Date())

        // isOnline is set separately after construction so the stored record keeps the caller's
        // online flag.
        val call = PhoneCall(pCall.phone, ts, pCall.company, pCall.type, pCall.typeData)
        call.isOnline = pCall.isOnline

        // The ask notification appears only on a first sighting (count 0) of a call whose type is
        // none of 1, 2, 4, 5, 6, 7 or 8. For example, an unclassified type "0" triggers it, but a
        // blacklisted type "1" does not. The "notAsk" setting can still suppress it.
        if (pCall.type != "1" && pCall.type != "5" && pCall.type != "6" && pCall.type != "2" && pCall.type != "4"
                && pCall.type != "7" && pCall.type != "8" && count == 0) {
            val disableNotifications = prefs != null && prefs!!.getBoolean("notAsk", false)

            if (!disableNotifications) {
                NotificationHelper(applicationContext, 0).showAskNotification(pCall.phone)
            }
        }

        rcdbh.insertRecentCall(call, count)
    }

    /**
     * event 1 records a rejected non-contact as type "2" with typeData "209". Any other value, and
     * callers pass 5, records an allowed contact as type "4" with typeData "409". The company is
     * empty and count is always 0.
     */
    fun logContactEvent(pCall: PhoneCall, event: Int) {
        val rcdbh = RecentCallsDatabase(this)
        val tz = TimeZone.getDefault()
        val loc = Locale.getDefault()
        val sdf = SimpleDateFormat("dd.MM.yyyy H:mm", loc)
        sdf.timeZone = tz
        val ts = sdf.format(Date())

        val call: PhoneCall = if (event == 1) {
            PhoneCall(pCall.phone, ts, "", "2", "209") // blocked, not a contact
        } else {
            PhoneCall(pCall.phone, ts, "", "4", "409") // allowed contact
        }
        rcdbh.insertRecentCall(call, 0)
    }

    /**
     * On Q and later with "muteCalls" set, the builder goes through RoleHelper.muteBuilder and
     * setRejectCall is never called on it. Every other case builds the same disallow, reject,
     * skip-log and skip-notification response. The pre-Q branch is identical to the Q default.
     */
    fun rejectCallResponse(): CallResponse {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.currentTimeMillis()
            if (prefs != null && prefs!!.getBoolean("muteCalls", false)) {
                return RoleHelper.muteBuilder(CallResponse.Builder()
                        .setDisallowCall(true))
                        .setSkipCallLog(true)
                        .setSkipNotification(true)
                        .build()
            }

            return CallResponse.Builder()
                    .setDisallowCall(true) // block
                    .setRejectCall(true) // cut
                    .setSkipCallLog(true) // skip call log
                    .setSkipNotification(true) // skip missed notifications
                    .build()
        }

        return CallResponse.Builder()
                .setDisallowCall(true) // block
                .setRejectCall(true) // cut
                .setSkipCallLog(true) // skip call log
                .setSkipNotification(true) // skip missed notifications
                .build()
    }

    /**
     * Maps a single-character category code to display text. Callers pass the last character of
     * typeData. For example, "5093" maps to sCat_3, while "090" gives "0" and therefore the
     * sentinel "undef", which makes alertAndRespond do nothing. Anything outside 0–9 falls back to
     * the hidden-number text.
     */
    fun categoryLabel(type: String): String {
        return when (type) {
            "2" -> getString(R.string.sCat_2)
            "3" -> getString(R.string.sCat_3)
            "4" -> getString(R.string.sCat_4)
            "5" -> getString(R.string.sCat_5)
            "6" -> getString(R.string.sCat_6)
            "7" -> getString(R.string.sCat_7)
            "8" -> getString(R.string.sCat_8)
            "9" -> getString(R.string.sScreenBlackList)
            "0" -> "undef"
            "1" -> getString(R.string.sCat_1)
            else -> getString(R.string.hiddenNum)
        }
    }

    /**
     * Does nothing for the "undef" label. It starts the alert service and sends an allow response
     * when passiveMode is on, or blockMode is 1, or hybridMode is on and type is 5. In all other
     * cases it leaves the response entirely to the caller, which calls respondToCall right after
     * it.
     */
    fun alertAndRespond(callDetails: Call.Details, label: String, type: Int, company: String = "") {
        if (label != "undef") {
            val isAudio = prefs?.getBoolean("passiveMode", false) ?: false

            when {
                isAudio || blockMode == 1 -> {
                    startAlertService(this, label, type, company)
                    respondToCall(callDetails, allowCallResponse())
                }
                prefs != null && prefs!!.getBoolean("hybridMode", false) && type == 5 -> {
                    startAlertService(this, label, type, company)
                    respondToCall(callDetails, allowCallResponse())
                }
            }
        }
    }

    /**
     * Returns true when the newest RecentCalls timestamp for this number is under 240 seconds
     * before now, in epoch seconds. For example, a stored 1000 with now 1200 gives 200, so true;
     * with now 1300 it gives 300, so false. With no row, lastCreated stays 1, the difference is
     * huge and the result is false.
     */
    fun wasRecentlyCalled(phone: String): Boolean {
        var lastCreated = 1
        val rcdbh = RecentCallsDatabase(this)
        val db = rcdbh.readableDatabase
        var cursor: Cursor? = null

        try {
            cursor = db.rawQuery("SELECT timestamp FROM RecentCalls WHERE phone = '$phone' ORDER BY timestamp DESC LIMIT 1", null)
        } catch (e: SQLiteException) {
            // lastCreated is still 1 here, so a failed query reports "not recently called".
            return (System.currentTimeMillis() / 1000).toInt() - lastCreated < 4 * 60
        }

        if (cursor != null) {
            if (cursor.count == 1) {
                cursor.moveToFirst()
                val colIndex = cursor.getColumnIndex("timestamp")
                lastCreated = cursor.getInt(colIndex)
            }
            cursor.close()
        }

        db.close()

        val now = (System.currentTimeMillis() / 1000).toInt()
        return now - lastCreated < 4 * 60
    }

    /**
     * Every branch that decides the call calls respondToCall before returning, so each early
     * return ends screening. The order of the stages matters: list entries override contact rules,
     * which override the online and offline lookups.
     */
    override fun onScreenCall(callDetails: Call.Details) {
        val isSubscribed: Boolean
        val onlineMode: Boolean
        val clName: String
        var phone: String
        var label: String
        System.currentTimeMillis()

        // Assigned first because every helper called below reads prefs.
        prefs = applicationContext.getSharedPreferences("Settings", MODE_PRIVATE)

        OfflineLookup(this).refresh()

        // callDirection exists only from Q on. There, outgoing calls are allowed immediately
        // without any lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && callDetails.callDirection == Call.Details.DIRECTION_OUTGOING) {
            respondToCall(callDetails, allowCallResponse())
            return
        }

        // A missing handle, or one without a scheme-specific part, becomes the sentinel "hidden",
        // handled just below.
        phone = try {
            callDetails.handle.schemeSpecificPart
        } catch (e: NullPointerException) {
            "hidden"
        } catch (e: IllegalStateException) {
            "hidden"
        }

        // "disable" holds a wall-clock time in milliseconds until which screening is paused.
        // Without hybridMode the call is simply allowed. With hybridMode, screening continues but
        // blockMode 1 makes alertAndRespond alert and allow.
        val disablePeriod = prefs?.getLong("disable", 0L) ?: 0L
        if (disablePeriod > System.currentTimeMillis()) {
            if (prefs == null || !prefs!!.getBoolean("hybridMode", false)) {
                respondToCall(callDetails, allowCallResponse())
                return
            }

            blockMode = 1
        }

        val defaultCountry = getString(R.string.defaultCountryIso)

        // blockHiddenSet defaults to true. When it is true, the hidden call is notified, logged as
        // type "1"/"1000" and rejected. When it is false, the call is logged as type "5"/"5000"
        // and allowed.
        if (phone == "hidden") {
            if (prefs != null && !prefs!!.getBoolean("blockHiddenSet", true)) {
                logCall(PhoneCall(getString(R.string.hiddenNum), "", "", "5", "5000"), 0)
                alertAndRespond(callDetails, getString(R.string.hiddenNum), 1)
                respondToCall(callDetails, allowCallResponse())
            } else {
                val call = PhoneCall(getString(R.string.hiddenNum), "", "", "1", "1000")
                notifyBlocked(call)
                logCall(call, 0)
                alertAndRespond(callDetails, getString(R.string.hiddenNum), 1)
                respondToCall(callDetails, rejectCallResponse())
            }

            return
        }

        // formatNumberToE164 returns null when it cannot parse the number for the default country.
        // The fallback keeps digits only, so "(12) 345-67" becomes "1234567" and any leading '+'
        // is dropped.
        val phoneNumberE164 = PhoneNumberUtils.formatNumberToE164(phone, defaultCountry)

        if (phoneNumberE164 != null) {
            phone = phoneNumberE164
        } else {
            phone = phone.toCharArray().filter { it.isDigit() }.joinToString("")
        }

        // Fewer than two digits are allowed unlogged. This also guarantees that phone[0] below
        // exists.
        if (phone.length < 2) {
            respondToCall(callDetails, allowCallResponse())
            return
        }

        // Type "0" with typeData "0" means "not yet classified"; later stages test for this.
        var pCall = PhoneCall(phone, "", "", "0", "0")
        var company = ""

        // black/white lists first
        val blackWhiteDB = BwDatabase(applicationContext)
        // A status of 1 means blacklisted; any other positive status is handled as whitelisted,
        // and 0 means no entry.
        val bw: BwLookupResult = blackWhiteDB.findEntry(applicationContext, phone, true)
        val bwCode = bw.status

        if (bwCode > 0) {
            company = bw.who

            if (bwCode == 1) {
                // On a repeat within four minutes, the still-unclassified pCall is logged with
                // count 1, and no notification is shown.
                if (!wasRecentlyCalled(phone)) {
                    pCall.company = company
                    pCall.type = "1"
                    pCall.typeData = "1091"
                    // typeData "1091" has '9' as its third character, so notifyBlocked shows the
                    // blacklist label.
                    notifyBlocked(pCall)
                    logCall(pCall, 0)
                } else {
                    logCall(pCall, 1)
                }

                alertAndRespond(callDetails, getString(R.string.sRecentBlackList), 1, company)
                respondToCall(callDetails, rejectCallResponse())
                return
            } else {
                if (!wasRecentlyCalled(phone)) {
                    pCall.company = company
                    pCall.type = "5"
                    pCall.typeData = "5091"
                    logCall(pCall, 0)
                } else {
                    logCall(pCall, 1)
                }

                alertAndRespond(callDetails, getString(R.string.sRecentWhiteList), 5, company)
                respondToCall(callDetails, allowCallResponse())
                return
            }
        }

        // check built-in contacts
        val ignoreContacts = prefs?.getBoolean("ignoreContacts", false) ?: false
        // Read after the list check, so numbers on the black/white list never reach the contact
        // rules.
        val expectContacts = prefs?.getBoolean("expectContacts", false) ?: false
        val hideContacts = prefs?.getBoolean("hideContacts", false) ?: false
        val notifyIfBlocking = prefs?.getBoolean("notifyIfBlocking", true) ?: false

        // expectContacts takes precedence over ignoreContacts, and both need READ_CONTACTS
        // granted; otherwise screening falls through to the lookups. In this mode, contacts are
        // allowed and logged unless hideContacts is set. Everyone else is rejected, logged as type
        // "2" and counted, with a notification if enabled.
        if (expectContacts && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            if (isContact(applicationContext, pCall.phone)) {
                if (!hideContacts) {
                    logContactEvent(pCall, 5)
                }
                respondToCall(callDetails, allowCallResponse())
            } else {
                if (notifyIfBlocking) {
                    NotificationHelper(applicationContext, 2).showBlockedNotification(pCall.phone, getString(R.string.sBlockAllExpectContacts))
                }
                logContactEvent(pCall, 1)
                incrementBlockCounter()
                respondToCall(callDetails, rejectCallResponse())
            }
            return
        } else if (ignoreContacts && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Contacts are allowed and, unless hidden, logged as type "6"/"6091". Non-contacts
            // continue to the lookups. company is still "" here because no list entry matched.
            if (isContact(applicationContext, pCall.phone)) {
                if (!hideContacts) {
                    pCall.company = company
                    pCall.type = "6"
                    pCall.typeData = "6091"
                    logCall(pCall, 0)
                }
                respondToCall(callDetails, allowCallResponse())
                return
            }
        }

        // Starts from a fresh unclassified record before the online and offline lookups.
        pCall = PhoneCall(phone, "", "", "0", "0")
        isSubscribed = prefs?.getBoolean("isSubscribed", false) ?: false
        onlineMode = prefs?.getBoolean("onlineMode", true) ?: true
        clName = prefs?.getString("clName", "") ?: ""

        // onlineMode defaults to true, so subscription alone enables the HTTP lookup.
        if (isSubscribed && onlineMode) {
            // The number is sent without its leading '+'.
            val number = if (phone[0].toString() == "+") phone.substring(1) else phone
            val appId = AppIdHelper.appId(applicationContext)
            var url: URL

            // The list parameter is added only when "clOnline" is set and "clName" is non-empty.
            val p = applicationContext.getSharedPreferences("Settings", MODE_PRIVATE)
            val listName = p?.getString("clName", "") ?: ""
            val listFound = p?.getBoolean("clOnline", false) ?: false

            if (listFound && listName != "") {
                url = URL("https://lookup.example/int-api/$number?id=$appId&list=$listName")
            } else {
                url = URL("https://lookup.example/int-api/$number?id=$appId")
            }

            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            val request = requestBuilder.build()

            val dns = CustomDns(applicationContext)

            // Each phase and the whole call are capped at 600 ms, which bounds how long screening
            // waits on the network.
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.dns(dns)
            val unit = TimeUnit.MILLISECONDS
            clientBuilder.connectTimeout(600L, unit)
            clientBuilder.writeTimeout(600L, unit)
            clientBuilder.readTimeout(600L, unit)
            clientBuilder.callTimeout(600L, unit)
            val client = clientBuilder.build()

            var success = false

            Log.d("Callfilter__", "HTTP client start")

            try {
                // Relaxes the thread policy so the blocking execute() below is permitted on the
                // calling thread.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                val resp = client.newCall(request).execute()
                val status = resp.code
                // A missing body is treated as "0".
                label = resp.body?.string() ?: "0"
                Log.d("Callfilter__", "HTTP client: " + status + ", " + label)
                success = status == 200
            } catch (e: UnknownHostException) {
                label = "0"
                Log.d("CallFilter", "not OK! UnknownHostException")
            } catch (e: ConnectException) {
                label = "0"
                Log.d("CallFilter", "not OK! ConnectException")
            } catch (e: IOException) {
                label = "0"
                Log.d("CallFilter", "not OK! IOException")
            } catch (e: Exception) {
                label = "0"
                Log.d("CallFilter", "not OK! Exception")
            }

            // Any non-200 status, and every caught exception, ends up as "-1", even though the
            // catch blocks first set "0". A label of "0" therefore survives only from a 200
            // response.
            if (!success) {
                label = "-1"
            }

            // For a body of at least three characters, a first character of "1" keeps type 1 and
            // anything else becomes 5. typeData is rebuilt as first character, "9", third
            // character, dropping the second. For example, body "503" gives type "5" and typeData
            // "593".
            if (label != "0" && label != "-1" && label.length >= 3) {
                var type = label[0].toString()
                if (type != "1") type = "5"
                label = label[0].toString() + "9" + label[2]
                pCall = PhoneCall(phone, "", "", type, label, "")

                // A third character of '9' turns type 1 into 7 and type 5 into 8, and records
                // clName as the company. For example, body "129" gives typeData "199" and type
                // "7".
                if (label[2].toString() == "9") {
                    if (type == "1") type = "7"
                    if (type == "5") type = "8"

                    pCall.type = type
                    pCall.company = clName
                }

                // isOnline true skips the offline stages below.
                pCall.isOnline = true
            } else if (label == "0") {
                // A 200 response of "0" also counts as online. It keeps type "0" but sets typeData
                // "090", whose last character maps to "undef", so no alert is raised. Responses of
                // "-1" or shorter than three characters leave isOnline false, so the offline
                // lookup runs.
                pCall.isOnline = true
                pCall.typeData = "090"
            }
        }

        // Offline path, reached when the online lookup was skipped, failed or gave an unusable
        // body.
        if (!pCall.isOnline) {
            // With clOffline set and a non-empty clName, OfflineLookup's result replaces pCall. If
            // that result is still type "0", the cache and file search below run as well.
            if (prefs != null && prefs!!.getBoolean("clOffline", false)) {
                val offlineLookup = OfflineLookup(applicationContext, 2)
                val clName = prefs?.getString("clName", "") ?: ""
                if (clName != "") {
                    pCall = offlineLookup.lookup(phone, clName)
                }
            }

            // Runs only while nothing has classified the number.
            if (pCall.type == "0") {
                // check common and SSN databases
                pCall = PhoneCall(phone, "", "", "0", "0")

                val dbh = CallsCacheHelper(applicationContext)
                // Old cache entries are purged, as CallsCacheHelper defines it, before the cache
                // is read.
                dbh.deleteOldCalls()
                val callsDB = dbh.readableDatabase
                var callsDBcursor: Cursor? = null
                var callsDBquery = "SELECT * FROM CallsCache WHERE phone = '$phone' ORDER BY timestamp DESC LIMIT 1"

                try {
                    callsDBcursor = callsDB.rawQuery(callsDBquery, null)
                } catch (e: SQLiteException) {
                    // The failure is reported and the cursor stays null, which yields the
                    // unclassified dbCall below.
                    reporting.ErrorReporter.getInstance().recordException(e)
                }

                // The query has LIMIT 1, so the count is either 0 or 1; only a hit copies type and
                // type_data.
                val dbCall: PhoneCall = if (callsDBcursor != null && callsDBcursor.count == 1) {
                    callsDBcursor.moveToFirst()
                    val type = callsDBcursor.getString(callsDBcursor.getColumnIndex("type"))
                    val typeData = callsDBcursor.getString(callsDBcursor.getColumnIndex("type_data"))
                    PhoneCall(phone, "0", "", type, typeData, "0")
                } else {
                    PhoneCall(phone, "0", "0", "0", "0", "0")
                }
                callsDBcursor?.close()
                dbh.close()

                if (dbCall.type != "0") {
                    pCall.type = dbCall.type
                    pCall.typeData = dbCall.typeData
                } else {
                    // A number such as "+5" trims to one digit and skips the file search entirely.
                    val numberTrimmed = if (phone[0].toString() == "+") phone.substring(1) else phone

                    if (numberTrimmed.length > 1) {
                        // The labelled run block lets return@lookup abandon the remaining file
                        // searches as soon as one answers or a file cannot be opened.
                        run lookup@{
                            // Numbers under ten digits use the dbssn file. Longer ones use a file
                            // named by their first three digits, e.g. "4915112345" uses
                            // "db491.zdata" under dddata.
                            val dbFileName: String = if (numberTrimmed.length < 10) {
                                applicationContext.filesDir.toString() + "/dddata/dbssn.zdata"
                            } else {
                                val substr = numberTrimmed.substring(0, 3)
                                applicationContext.filesDir.toString() + "/dddata/db" + substr + ".zdata"
                            }

                            val fileExists = File(dbFileName).exists()

                            // A missing file, or a search result of "0", falls through to the
                            // prefix databases.
                            if (fileExists) {
                                val fis = try {
                                    FileInputStream(dbFileName)
                                } catch (e: FileNotFoundException) {
                                    return@lookup
                                }
                                val stream = BufferedInputStream(fis, 1024)
                                val dbResponse = SearchCoroutine(numberTrimmed, stream, dbFileName).search()

                                // The response needs at least two characters. A first character of
                                // "1" keeps type 1 and anything else becomes 5. typeData is built
                                // as first character, "0", second character, so "13" gives type
                                // "1" and typeData "103".
                                if (dbResponse != "0") {
                                    var type = dbResponse[0].toString()
                                    if (type != "1") type = "5"
                                    pCall = PhoneCall(phone, "", "", type, dbResponse[0].toString() + "0" + dbResponse[1], "")
                                    return@lookup
                                }
                            }

                            // prefix databases, the longest existing prefix wins
                            var part: String
                            var prefixFileName: String
                            // Tries 6-, 5-, 4- and then 3-digit prefixes and stops at the first
                            // file that exists. For "4915112345" it checks db491511, db49151,
                            // db4915 and db491. If none exists, the 3-digit name is kept and
                            // opening it fails below.
                            if (numberTrimmed.length < 10) {
                                prefixFileName = applicationContext.filesDir.toString() + "/zzdata/dbssn.zdata"
                                part = "ssn"
                            } else {
                                part = numberTrimmed.substring(0, 6)
                                prefixFileName = applicationContext.filesDir.toString() + "/zzdata/db" + part + ".zdata"

                                if (!File(prefixFileName).exists()) {
                                    part = numberTrimmed.substring(0, 5)
                                    prefixFileName = applicationContext.filesDir.toString() + "/zzdata/db" + part + ".zdata"

                                    if (!File(prefixFileName).exists()) {
                                        part = numberTrimmed.substring(0, 4)
                                        prefixFileName = applicationContext.filesDir.toString() + "/zzdata/db" + part + ".zdata"

                                        if (!File(prefixFileName).exists()) {
                                            part = numberTrimmed.substring(0, 3)
                                            prefixFileName = applicationContext.filesDir.toString() + "/zzdata/db" + part + ".zdata"
                                        }
                                    }
                                }
                            }

                            // When the prefix file cannot be opened, index.dat is checked for its
                            // name. If the name is listed, or the index cannot be read, the ask
                            // notification is shown through NotificationHelper mode 1 with an
                            // empty number. In every case the lookup ends here.
                            val stream = try {
                                BufferedInputStream(FileInputStream(prefixFileName), 1024)
                            } catch (e: FileNotFoundException) {
                                val indexName = "db" + part + ".zdata"
                                val indexDB = applicationContext.filesDir.toString() + "/zzdata/index.dat"
                                val indexDBfound = try {
                                    File(indexDB).readLines().contains(indexName)
                                } catch (ex: Exception) {
                                    true
                                }

                                // listed in the index (or the index is unreadable), but missing on disk
                                if (indexDBfound) {
                                    NotificationHelper(applicationContext, 1).showAskNotification("")
                                }
                                return@lookup
                            }

                            // Same response format as the first file search; "0" leaves pCall
                            // unclassified.
                            val dbResponse = SearchCoroutine(numberTrimmed, stream, prefixFileName).search()

                            if (dbResponse != "0") {
                                var type = dbResponse[0].toString()
                                if (type != "1") type = "5"
                                pCall = PhoneCall(phone, "", "", type, dbResponse[0].toString() + "0" + dbResponse[1], "")
                            }
                        }
                    }
                }
            }
        }

        // On Q and later only incoming calls are answered in this block; outgoing ones returned at
        // the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING) {
                val typeNum = pCall.type
                // The category comes from the last character of typeData; for example, "593" gives
                // "3" and "090" gives "0", which maps to "undef".
                val secondaryTypeNum = pCall.typeData.takeLast(1)
                label = categoryLabel(secondaryTypeNum)

                // On a first sighting, the display task is launched. Types 1 and 7 are rejected
                // and also launch the completion task. All other types are allowed. Within four
                // minutes, the recheck task runs instead, and non-blocked calls are answered only
                // after the delay below.
                if (!wasRecentlyCalled(phone)) {
                    // launch queues the task on the main dispatcher rather than running it inline,
                    // so the response below does not wait for it.
                    CoroutineScope(Dispatchers.Main).launch(block = ScreeningDisplayLambda(this, pCall))

                    if (typeNum == "1" || typeNum == "7") {
                        CoroutineScope(Dispatchers.Main).launch(block = ScreeningCompletionLambda(this, phone, pCall))
                        alertAndRespond(callDetails, label, 1)
                        respondToCall(callDetails, rejectCallResponse())
                    } else {
                        alertAndRespond(callDetails, label, 5)
                        respondToCall(callDetails, allowCallResponse())
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch(block = ScreeningRecheckLambda(this, pCall))

                    if (typeNum == "1" || typeNum == "7") {
                        respondToCall(callDetails, rejectCallResponse())
                    } else {
                        // Answers after 2000 ms without holding this thread, so the recheck task
                        // runs first.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(2000)
                            alertAndRespond(callDetails, label, 5)
                            respondToCall(callDetails, allowCallResponse())
                        }
                    }
                }
            }
        } else {
            // Mirrors the Q branch using the Legacy tasks, without a direction check because
            // callDirection is unavailable below Q.
            if (!wasRecentlyCalled(phone)) {
                val typeNum = pCall.type
                val secondaryTypeNum = pCall.typeData.takeLast(1)
                label = categoryLabel(secondaryTypeNum)
                CoroutineScope(Dispatchers.Main).launch(block = ScreeningDisplayLegacyLambda(this, pCall))

                if (typeNum == "1" || typeNum == "7") {
                    CoroutineScope(Dispatchers.Main).launch(block = ScreeningCompletionLegacyLambda(this, phone, pCall))
                    alertAndRespond(callDetails, label, 1)
                    respondToCall(callDetails, rejectCallResponse())
                } else {
                    alertAndRespond(callDetails, label, 5)
                    respondToCall(callDetails, allowCallResponse())
                }
            } else {
                val typeNum = pCall.type
                val secondaryTypeNum = pCall.typeData.takeLast(1)
                label = categoryLabel(secondaryTypeNum)
                CoroutineScope(Dispatchers.Main).launch(block = ScreeningRecheckLegacyLambda(this, pCall))

                if (typeNum == "1" || typeNum == "7") {
                    respondToCall(callDetails, rejectCallResponse())
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        alertAndRespond(callDetails, label, 5)
                        respondToCall(callDetails, allowCallResponse())
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Initial value of blockMode, meaning full blocking.
         */
        const val DEFAULT_ZERO = 0

        /**
         * Schedules BlockNotifierService with the number stripped of '+' and the current epoch
         * seconds, and requires any network connection. The job id is fixed, so scheduling again
         * replaces a pending job with the same id.
         */
        fun scheduleBlockJob(cfS: ScreeningService, phone: String) {
            val timestamp = (System.currentTimeMillis() / 1000).toInt()
            var number = phone
            if (number.startsWith("+")) number = number.substring(1)
            val extras = PersistableBundle()
            extras.putString("phone", number)
            extras.putInt("timestamp", timestamp)
            val js = cfS.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val cn = ComponentName(cfS.packageName, BlockNotifierService::class.java.name)
            val jb = JobInfo.Builder(1766, cn)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(extras)
                    .build()
            js.schedule(jb)
        }

        /**
         * Allows the call and keeps both its call-log entry and its missed-call notification.
         */
        fun allowCallResponse(): CallResponse {
            System.currentTimeMillis()
            return CallResponse.Builder()
                    .setDisallowCall(false) // don't block
                    .setRejectCall(false) // don't cut
                    .setSkipCallLog(false) // show in call log
                    .setSkipNotification(false) // show in missed notifications
                    .build()
        }

        /**
         * Looks the number up through PhoneLookup's filter URI with the number encoded. It returns
         * true when at least one contact row comes back, and false for an empty result or a null
         * cursor. use closes the cursor.
         */
        fun isContact(context: Context, phone: String): Boolean {
            val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
            val projection = arrayOf(PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME)
            var cursor: Cursor? = null

            cursor = context.contentResolver.query(uri, projection, null, null, null)

            return cursor?.use { cur ->
                if (cur.moveToFirst()) {
                    cur.close()
                    true
                } else {
                    false
                }
            } ?: false
        }

        /**
         * Extras are attached only when "CALL".isBlank() returns false. A failure to start the
         * service is swallowed, so screening continues.
         */
        fun startAlertService(context: Context, label: String, type: Int, company: String) {
            val intent = Intent(context, AlertService::class.java)

            if (!"CALL".isBlank()) {
                intent.putExtra("CALL", "CALL")
                intent.putExtra("text", label)
                intent.putExtra("type", type)
                intent.putExtra("who", company)
            }

            try {
                // On O and later the service is started as a foreground service, which Android
                // requires to call startForeground shortly after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) { /* do nothing */ }
        }
    }
}
