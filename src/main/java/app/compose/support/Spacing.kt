/*
 * Shared dp spacing values; only MediumSpacing can be read outside this object.
 */
package app.compose.support

import androidx.compose.ui.unit.dp

object Spacing {
    private val TinySpacing = 4.dp
    val MediumSpacing = 6.dp
    private val LargeSpacing = 16.dp
    private val XLargeSpacing = 24.dp
}
