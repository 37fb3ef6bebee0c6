package app.layout

import androidx.compose.foundation.layout.K_2
import androidx.compose.ui.Modifier
import app.sizing.BoxConstraints

/**
 * Height limits are chained first, then width limits, each on this modifier.
 */
fun Modifier.applyBoxConstraints(boxConstraints: BoxConstraints) = then(
    K_2.y(
        this,
        boxConstraints.minHeight,
        boxConstraints.maxHeight
    )
).then(
    K_2.j(
        this,
        boxConstraints.minWidth,
        boxConstraints.maxWidth
    )
)
