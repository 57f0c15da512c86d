package callfilter.app

import androidx.fragment.app.Fragment

/** Template screen of nav_template7, reached from Second6Fragment; it has no action of its own. */
class First7Fragment : Fragment(R.layout.fragment_first)
