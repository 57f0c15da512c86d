package callfilter.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.NavClickListener

/** Template screen of nav_template5: its button follows the graph's action. */
class First5Fragment : Fragment(R.layout.fragment_first) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_first).setOnClickListener(NavClickListener(1, this))
    }
}
