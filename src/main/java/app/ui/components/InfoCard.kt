/*
 * Both functions forward to OcmCard and rename parameters on the way, so this mapping must be kept
 * in step with OcmCard's parameters.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The info text and card of [OcmCard], under the names the previews call them by. */
object InfoCard {

    @Composable
    fun showText(
        text: String,
        modifier: Modifier = Modifier,
        contentIconId: Int? = null,
        endIconId: Int? = null,
        onClick: () -> Unit = {},
    ) = OcmCard.showText(text, modifier, preIcon = contentIconId, postIcon = endIconId, onClick = onClick)

    /**
     * title and subtitle are passed by position. supportingText goes to OcmCard's named title
     * parameter, and endIconId goes to imageRes.
     */
    @Composable
    fun showCard(
        title: String?,
        subtitle: String?,
        modifier: Modifier = Modifier,
        supportingText: String? = null,
        endIconId: Int? = null,
        onClick: () -> Unit = {},
    ) = OcmCard.showCard(title, subtitle, modifier, title = supportingText, imageRes = endIconId, onClick = onClick)
}
