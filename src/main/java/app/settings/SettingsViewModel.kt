package app.settings

import androidx.lifecycle.ViewModel

/** View model of the settings screen; SettingsFragment obtains it and keeps no state in it. */
class SettingsViewModel : ViewModel()
