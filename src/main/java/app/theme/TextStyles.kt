package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import theme.body2Style

/** Body text of the status screens. */
val Typography.bodyText: TextStyle get() = body2Style()
