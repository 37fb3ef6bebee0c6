/*
 * Renders a fallback row by copying its type's title, message, icon and optional button text into
 * the compact fallback component.
 */
package app.listitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.FallbackContent

@Composable
fun FallbackItem(
    data: FallbackItemData, modifier: Modifier = Modifier,
    onClick: (FallbackItemData.FallbackType) -> Unit = {}
) {

    // The action reports the fallback type back, so the caller decides what the button does for
    // each type.
    FallbackContent.showFallbackDataCompact(
        data = FallbackContent.FallbackItemData(
            headline = data.type.title,
            body = data.type.message,
            icon = data.type.icon,
            actionButtonText = data.type.button
        ), modifier, onAction = { onClick(data.type) }
    )

}
