/*
 * Renders the inbox messages screen and its app bar with fixed sample data. Each screen lambda
 * builds a ViewState with LoadState.Success and a one-item list, so the list item alone decides
 * what appears: a message row, or a fallback of type Error, Empty or NotificationsNotGranted.
 */
package app.inbox3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.LoadState
import app.listitems.FallbackItemData
import app.listitems.InboxMessageItemData

object ScreenPreviews {

    /**
     * Passes the isPad flag to AppBarContent at full width; being a ColumnScope extension, it can
     * only be invoked inside a Column.
     */
    val verticalListPreview: @Composable ColumnScope.(isPad: Boolean) -> Unit = { isPad ->
        AppBarContent(isPad, Modifier.fillMaxWidth())
    }
    /**
     * One sample message that is seen but not opened, is deletable, and has a remote image URL.
     */
    val titleBodyPreview: @Composable () -> Unit = {
        InboxMessagesScreenContent(
            InboxMessagesViewModel.ViewState(
                LoadState.Success,
                listOf(
                    InboxMessageItemData(
                        id = "",
                        externalId = null,
                        title = "Title",
                        body = "Body",
                        date = "12:05",
                        imageUrl = "https://picsum.photos/500/600",
                        seen = true,
                        opened = false,
                        deletable = true
                    )
                )
            )
        )
    }

    /**
     * The load state stays Success here, so the error view comes only from the fallback item.
     */
    val errorPreview: @Composable () -> Unit = {
        InboxMessagesScreenContent(
            InboxMessagesViewModel.ViewState(
                LoadState.Success,
                listOf(
                    FallbackItemData(
                        type = FallbackItemData.FallbackType.Error
                    )
                )
            )
        )
    }

    val emptyPreview: @Composable () -> Unit = {
        InboxMessagesScreenContent(
            InboxMessagesViewModel.ViewState(
                LoadState.Success, listOf(
                    FallbackItemData(
                        type = FallbackItemData.FallbackType.Empty
                    )
                )
            )
        )
    }

    /**
     * Shows the fallback for notifications not being granted rather than any messages.
     */
    val notificationsPreview: @Composable () -> Unit = {
        InboxMessagesScreenContent(
            InboxMessagesViewModel.ViewState(
                LoadState.Success, listOf(
                    FallbackItemData(
                        type = FallbackItemData.FallbackType.NotificationsNotGranted
                    )
                )
            )
        )
    }
}
