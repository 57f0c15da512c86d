package callfilter.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.NavClickListener

/** Template screen of nav_template5: its button follows the graph's action. */
class Second4Fragment : Fragment(R.layout.fragment_second) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_second).setOnClickListener(NavClickListener(4, this))
    }
}
