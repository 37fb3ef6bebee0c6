package app.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Keeps the element measured and placed but draws nothing while [hidden] is true.
 */
fun Modifier.hiddenWhen(hidden: Boolean): Modifier = if (hidden) alpha(0f) else this
