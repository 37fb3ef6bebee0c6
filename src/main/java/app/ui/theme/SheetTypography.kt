package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import theme.h4Style

/** The title line of a map sheet. */
val Typography.sheetTitle: TextStyle get() = h4Style()
