package callfilter.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.CallButtonListener

/** Template screen in no activity or graph; its button is CallButtonListener(2), which does nothing. */
class FirstFragment : Fragment(R.layout.fragment_first) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_first).setOnClickListener(CallButtonListener(2))
    }
}
