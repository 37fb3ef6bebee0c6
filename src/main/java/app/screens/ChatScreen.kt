/*
 * Shows a waiting view inside the shared scaffold: a progress bar centred on screen, with an
 * optional message text below it. The scaffold supplies the title bar and the body padding. The
 * message list, duration, loop flag and completion callback pass straight through to the text
 * indicator.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.support.NavigationIcon
import app.core.ui.spaceXXLarge
import app.ui.components.OcmProgressIndicators

object ChatScreen {

  @Composable
  fun Content (
    modifier        : Modifier = Modifier,
    title           : String?  = null,
    messages        : List<String>? = null,
    durationMillis  : Long    = 2_000,
    visible         : Boolean = false,
    onDismiss       : () -> Unit = {},
    navigationIcon  : NavigationIcon = NavigationIcon.Back,
    onAction        : () -> Unit = {},
  ) {
    ScaffoldScreen.Scaffold (
      modifier       = modifier,
      title          = title,
      navigationIcon = navigationIcon,
      onAction       = onAction,
    ) {
      // The padding `it` holds only the scaffold's bottom inset. spacedBy with CenterVertically
      // keeps the bar and text a fixed gap apart and centres them together as one group.
      Column (
        modifier            = Modifier.fillMaxSize().padding(it),
        verticalArrangement = Arrangement.spacedBy (space = spaceXXLarge, alignment = Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        OcmProgressIndicators.ProgressBar()
        // A null or empty list skips the text entirely, so the bar shows alone and onDismiss is
        // not handed to any component.
        if (!messages.isNullOrEmpty()) {
          OcmProgressIndicators.Text(
            text       = messages,
            duration   = durationMillis,
            loop       = visible,
            onComplete = onDismiss,
          )
        }
      }
    }
  }
}
