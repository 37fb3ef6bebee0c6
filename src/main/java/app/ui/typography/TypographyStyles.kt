package app.ui.typography

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import theme.body1Style

/** Labels that follow a progress indicator while something loads. */
val Typography.loadingText: TextStyle get() = body1Style()
