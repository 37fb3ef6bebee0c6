package theme

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Inset of screen content from the screen edges. */
val defaultSpacing = 16.dp

/** Gap between the groups of a form, such as the sections of a filter screen. */
val groupSpacing = 32.dp

/** Gap between a section title and the content under it. */
val titleSpacing = 8.dp

/** Space at the end of a title bar title, as wide as the navigation button at its start. */
val titleEndPadding = 48.dp

/** Gap between an icon and the content beside it. */
val iconContentSpacing = 8.dp

/** Gap between a settings text and its switch. */
val switchSpacing = 16.dp

/** Gap between a title and the subtitle under it. */
val titleSubtitleSpacing = 4.dp

/** Lifts a snackbar above the navigation bar by the screen inset. */
@Composable
fun snackbarBottomPadding(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + defaultSpacing
