/*
 * Fills the shared help layout with the API 29 text and gives both buttons a
 * HelpDefaultApp10ClickListener: 0 for privacy, 1 for accept. HelpDefaultApp79 uses the same
 * layout with its own text and listener.
 */
package callfilter.app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.HelpDefaultApp10ClickListener

/** How to make the app the call filter (API 29 and later); accepting stores "agreement"/"isAgreed". */
class HelpDefaultApp10 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_default)
        findViewById<TextView>(R.id.helpDefaultText).setText(R.string.sHelpDefaultText10)
        findViewById<View>(R.id.buttonPrivacy).setOnClickListener(HelpDefaultApp10ClickListener(this, 0))
        findViewById<View>(R.id.buttonAccept).setOnClickListener(HelpDefaultApp10ClickListener(this, 1))
    }
}
