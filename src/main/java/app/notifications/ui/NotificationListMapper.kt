/*
 * Turns one inbox resource into the rows shown on the notifications screen. It yields a single
 * fallback row for permission denial, for an error with no messages, or for an empty inbox.
 * Otherwise it yields one deletable message row per message, each followed by a divider.
 */
package app.notifications.ui

import app.core.Resource
import app.deals.adapter.InboxMessageList
import app.listitems.DividerItemData
import app.listitems.FallbackItemData
import app.listitems.InboxMessageItemData
import app.listitems.ListItemData
import app.notifications.NotificationsNotGrantedException

class NotificationListMapper(
  private val result: Resource<InboxMessageList>
) {

  fun buildItems(): List<ListItemData> {
    val messages = result.data?.messages.orEmpty()
    // Permission denial wins even when messages are present. Any other error shows the error row
    // only when there is nothing to display, so messages that came with the error stay visible.
    if (result is Resource.Error) {
      if (result.cause is NotificationsNotGrantedException) {
        return listOf(
          FallbackItemData(FallbackItemData.FallbackType.NotificationsNotGranted)
        )
      } else {
        if (messages.isEmpty()) {
          return listOf(
            FallbackItemData(FallbackItemData.FallbackType.Error)
          )
        }
      }
    }

    // Only a non-error result can still have no messages here, so this row is the plain empty
    // state.
    if (messages.isEmpty()) {
      return listOf(
        FallbackItemData(FallbackItemData.FallbackType.Empty)
      )
    }

    val list = mutableListOf<ListItemData>()
    messages.forEach { message ->
      list.add(
        InboxMessageItemData(
          id = message.messageId,
          externalId = message.externalId,
          title = message.title,
          body = message.body,
          date = message.formatReceivedAt(),
          imageUrl = message.imageUrl,
          seen = message.seen,
          opened = message.opened,
          deletable = true
        )
      )
      // The value is the list size just after adding the message, so it is 1 for the first divider
      // and 3 for the second, and each divider gets a distinct number; the last message is also
      // followed by a divider.
      list.add(DividerItemData(list.size))
    }
    return list
  }
}
