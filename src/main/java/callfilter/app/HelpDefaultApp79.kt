/*
 * Fills the shared help layout with the text for older versions and gives both buttons a
 * HelpDefaultApp79ClickListener: 0 for privacy, 1 for accept. It differs from HelpDefaultApp10
 * only in its text resource and listener class.
 */
package callfilter.app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.HelpDefaultApp79ClickListener

/** How to make the app the call filter (below API 29); accepting stores "agreement"/"isAgreed". */
class HelpDefaultApp79 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_default)
        findViewById<TextView>(R.id.helpDefaultText).setText(R.string.sHelpDefaultText79)
        findViewById<View>(R.id.buttonPrivacy).setOnClickListener(HelpDefaultApp79ClickListener(this, 0))
        findViewById<View>(R.id.buttonAccept).setOnClickListener(HelpDefaultApp79ClickListener(this, 1))
    }
}
