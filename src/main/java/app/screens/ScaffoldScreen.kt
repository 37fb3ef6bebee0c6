/*
 * Lays out a screen as a full-size column inside MaterialTheme, with a title bar on top and a body
 * box that takes all remaining height. The bottom inset is read from the app's default-padding
 * composition local and passed to the body as PaddingValues, which the content must apply itself.
 * Navigation clicks go to onAction, the optional header slot fills the bar's actions, and hasBack
 * is forwarded as the bar's scrolled flag. A null header slot leaves the actions empty.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.compose.support.NavigationIcon
import app.navigation.locals.AppCompositionLocals
import app.ui.components.TitleBar

object ScaffoldScreen {

  @Composable
  fun Scaffold (
    modifier        : Modifier                            = Modifier,
    title           : String?                             = null,
    navigationIcon  : NavigationIcon                      = NavigationIcon.Back,
    onAction        : () -> Unit                          = {},
    slotHeader      : (@Composable RowScope.() -> Unit)?  = {},
    hasBack         : Boolean                             = false,
    content         : @Composable (BoxScope.(PaddingValues) -> Unit) = {},
  ) {
    MaterialTheme {
      val defaultPadding = AppCompositionLocals.localDefaultPadding.current
      Column (
        modifier              = modifier
          .fillMaxSize()
          .background(MaterialTheme.colorScheme.background),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start,
      ) {
        // remember keeps the bottom value from the first composition. If the local padding changes
        // later, the body keeps the old inset until this call leaves composition.
        val bottomPadding = remember { defaultPadding.calculateBottomPadding() }
// region: TitleBar
        TitleBar.drawBackTitleSlot(
          modifier          = Modifier.fillMaxWidth().zIndex(1f),
          title             = title,
          navigationIcon    = navigationIcon,
          onNavigationClick = onAction,
          actions           = { slotHeader?.invoke(this) },
          isScrolled        = hasBack,
        )
// endregion TitleBar
        Box(
          modifier         = Modifier.fillMaxWidth().weight(1f),
          contentAlignment = Alignment.TopStart,
        ) {
          // Only the bottom is set, and top, start and end stay zero. The title bar already sits
          // above the box in the column.
          content(PaddingValues(bottom = bottomPadding))
        }
      }
    }
  }
}
