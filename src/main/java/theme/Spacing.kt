package theme

import androidx.compose.ui.unit.dp

/** Inset of screen content from the screen edges. */
val defaultSpacing = 16.dp

/** Gap between the groups of a form, such as the sections of a filter screen. */
val groupSpacing = 32.dp

/** Gap between a section title and the content under it. */
val titleSpacing = 8.dp
