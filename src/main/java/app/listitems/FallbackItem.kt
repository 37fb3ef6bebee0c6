package app.listitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.FallbackContent

@Composable
fun FallbackItem(
    data: FallbackItemData, modifier: Modifier = Modifier,
    onClick: (FallbackItemData.FallbackType) -> Unit = {}
) {

    // Copies the enum's resource ids into FallbackData. The click passes the type, so callers can
    // tell Error from NotificationsNotGranted.
    FallbackContent.showFallbackDataCompact(
        fallbackItemData = FallbackContent.FallbackData(
            title = data.type.title,
            message = data.type.message,
            icon = data.type.icon,
            button = data.type.button
        ), modifier, onClick = { onClick(data.type) }
    )

}
