/*
 * Turns a BoxConstraints value into Compose size limits by chaining a height range and then a
 * width range onto the receiver modifier.
 */
package app.layout

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import app.sizing.BoxConstraints

fun Modifier.applyBoxConstraints(boxConstraints: BoxConstraints) = then(
    Modifier.heightIn(
        boxConstraints.minHeight,
        boxConstraints.maxHeight
    )
).then(
    Modifier.widthIn(
        boxConstraints.minWidth,
        boxConstraints.maxWidth
    )
)
