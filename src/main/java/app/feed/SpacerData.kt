/*
 * Feed spacer entry; its key is supplied by the caller to stay unique.
 */
package app.feed

import androidx.compose.ui.unit.Dp

data class SpacerData (
    val size: Dp,
    override val key: Any,
    override val contentType: String = "Spacer"
) : ResultData()
