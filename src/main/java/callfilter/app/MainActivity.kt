/*
 * Hosts the navigation graph in a NavHostFragment and ties it to the action bar and the bottom
 * navigation view. Status, Recent and Settings count as top level, so none of them shows an up
 * arrow. Up presses the controller cannot handle go to an UpFallback listener. startActivation
 * asks the system for call screening rights, and a refused contacts permission is sent on to the
 * settings screen by broadcast.
 */
package callfilter.app

import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.listeners.AppBarConfigHolder
import app.listeners.NavClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen: Status, Recent and Settings as the top-level destinations of the bottom
 * navigation. Opens the agreement screen (HelpPrivacy) while "agreement"/"isAgreed" is not set.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The cast needs nav_host_fragment_activity_main to be a NavHostFragment. It exists right
        // after setContentView, so navController is ready before the bars are set up.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        navController = navHost.navController
        // The fallback up listener comes from the config field of AppBarConfigHolder wrapping an
        // UpFallback.
        val fallback = AppBarConfigHolder(UpFallback())
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(R.id.navigation_status, R.id.navigation_recent, R.id.navigation_settings)
        ).setFallbackOnNavigateUpListener(fallback.config).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.nav_view)!!, navController)

        findViewById<View>(R.id.forumLink)!!.setOnClickListener(NavClickListener(3, this))

        if (!getSharedPreferences("agreement", MODE_PRIVATE).getBoolean("isAgreed", false)) {
            startActivity(Intent(this, HelpPrivacy::class.java))
        }
    }

    /**
     * Tries the navigation controller first, which calls the fallback listener when it cannot go
     * up; the activity's default handling runs only when that returns false.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()

    /** Asks for the role that lets ScreeningService screen calls (the default dialer below API 29). */
    fun startActivation() {
        // From API 29 the call screening role is requested through RoleManager; older versions ask
        // to become the default dialer, naming this package.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        startActivityForResult(intent, REQUEST_ACTIVATION)
    }

    /**
     * READ_CONTACTS asked by the settings' contact switches (61, 62): a refusal tells the settings
     * screen through CONTACTS_NOT_GRANTED, which unchecks both switches.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request is cancelled, counts as a refusal.
        if ((requestCode == 61 || requestCode == 62) &&
            (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // setPackage limits the broadcast to this app's own receivers.
            sendBroadcast(Intent("CONTACTS_NOT_GRANTED").setPackage(packageName))
        }
    }

    companion object {
        /**
         * Request code for the activation intent, kept apart from the contact permission codes 61
         * and 62.
         */
        const val REQUEST_ACTIVATION = 1
    }
}
