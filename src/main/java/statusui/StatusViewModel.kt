package statusui

import androidx.lifecycle.ViewModel

/** View model of the status screen; StatusFragment obtains it and keeps no state in it. */
class StatusViewModel : ViewModel()
