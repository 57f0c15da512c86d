package callfilter.app

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listeners.HelpPrivacyClickListener

/** Agreement screen of the first start: privacy and rules links, then the default-app help. */
class HelpPrivacy : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_privacy)
        findViewById<View>(R.id.buttonPrivacy).setOnClickListener(HelpPrivacyClickListener(this, 0))
        findViewById<View>(R.id.buttonRules).setOnClickListener(HelpPrivacyClickListener(this, 1))
        findViewById<View>(R.id.buttonContinue).setOnClickListener(HelpPrivacyClickListener(this, 2))
    }
}
