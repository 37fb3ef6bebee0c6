package app.ui.components

import androidx.compose.ui.unit.dp

/** Sizes shared by the settings rows. */
object SettingsComponents {
    val iconSize = 24.dp
}
