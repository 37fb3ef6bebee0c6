package app.peltenor.result

import androidx.lifecycle.ViewModel
import app.navigation5.AppNavigator

/**
 * View model of the scan start destination (PelteNorRoute), whose screen comes with the capture.
 */
class PelteNorResultViewModel(
    private val appNavigator: AppNavigator
) : ViewModel()
