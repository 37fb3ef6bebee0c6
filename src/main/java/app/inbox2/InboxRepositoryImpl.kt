/*
 * Connects the app's inbox to the Emarsys message inbox and turns SDK messages and actions into
 * the app's InboxMessage model. Fetching calls the SDK, and its callback passes the Try result to
 * handleInboxResult. That method either logs and calls onFailure, or maps each Message with
 * toInboxMessage and passes the list to onSuccess. Tagging sends the state's lowercased enum name
 * with the message id, and handleTagResult handles the SDK's optional Throwable the same way. The
 * class keeps no state; every call goes through the global Emarsys.messageInbox.
 */
package app.inbox2

import app.core.AppLogger
import app.inbox.InboxMessage
import com.emarsys.Emarsys
import com.emarsys.core.api.result.Try
import com.emarsys.mobileengage.api.action.ActionModel
import com.emarsys.mobileengage.api.action.AppEventActionModel
import com.emarsys.mobileengage.api.action.CustomEventActionModel
import com.emarsys.mobileengage.api.action.DismissActionModel
import com.emarsys.mobileengage.api.action.OpenExternalUrlActionModel
import com.emarsys.mobileengage.api.inbox.InboxResult
import com.emarsys.mobileengage.api.inbox.Message

class InboxRepositoryImpl:
    InboxRepository {
    override fun fetchInboxMessages(
        onFailure: () -> Unit,
        onSuccess: (List<InboxMessage>) -> Unit
    ) {
        Emarsys.messageInbox.fetchMessages { inboxResult ->
            handleInboxResult(onFailure, onSuccess, inboxResult)
        }
    }

    private fun handleInboxResult(
        onFailure: () -> Unit,
        onSuccess: (List<InboxMessage>) -> Unit,
        inboxResult: Try<*>
    ) {
        // An error takes precedence: when errorCause is non-null, result is never read, and only onFailure
        // runs.
        if (inboxResult.errorCause != null) {
            AppLogger.warn(inboxResult.errorCause!!, "NotificationManager") { inboxErrorMessage() }
            onFailure()
        } else {
            // A missing result, or one with null messages, is reported as success with an empty
            // list, not as a failure.
            val apiInboxResponse = inboxResult.result as InboxResult?
            val availableInboxMessages: List<InboxMessage> =
                apiInboxResponse?.messages?.map {
                    it.toInboxMessage()
                } ?: emptyList()
            onSuccess(availableInboxMessages)
        }
    }

    override fun addTag(
        id: String,
        tag: InboxMessage.InboxMessageState,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val inboxClient = Emarsys.messageInbox
        // The SDK receives the enum constant's name in lower case, so a constant named Seen would
        // be sent as the tag seen; renaming a constant changes the tag that is sent.
        val tagName = tag.name.lowercase()
        // The tag name comes first and the message id second.
        inboxClient.addTag(tagName, id) { throwable: Throwable? ->
            handleTagResult(onFailure, onSuccess, throwable)
        }
    }

    private fun handleTagResult(onFailure: () -> Unit, onSuccess: () -> Unit, exception: Throwable?) {
        // A null Throwable is the only success signal; failures are logged under the same
        // NotificationManager tag as fetch errors.
        if (exception != null) {
            AppLogger.warn(exception, "NotificationManager") { tagErrorMessage() }
            onFailure()
        } else {
            onSuccess()
        }
    }
}

/**
 * Copies each field one to one, except tags, which are parsed into InboxMessageState values, and
 * actions, which go through toInboxAction; a null action list stays null.
 */
private fun Message.toInboxMessage(): InboxMessage {
    // Tags that fromName maps to null are dropped, but a null tag list stays null rather than
    // becoming empty.
    val availableTags = this.tags?.mapNotNull { tag ->
        InboxMessage.InboxMessageState.fromName(tag)
    }
    return InboxMessage(
        id = id,
        title = title,
        body = body,
        receivedAt = receivedAt,
        updatedAt = updatedAt,
        imageUrl = imageUrl,
        tagsList = availableTags,
        properties = properties,
        campaignId = campaignId,
        collapseId = collapseId,
        actions = actions?.map { action -> action.toInboxAction() }
    )
}

/**
 * Dismiss actions carry only id and title; both event kinds also pass name, with the SDK payload
 * as params.
 */
private fun ActionModel.toInboxAction(): InboxMessage.Action {
    // This when has no else, so it must cover every subtype of ActionModel, and a new subtype needs a
    // branch here.
    return when (this) {
        is DismissActionModel -> InboxMessage.Action(
            id = id,
            title = title,
            type = InboxMessage.Action.ActionType.Dismiss,
        )

        is AppEventActionModel -> InboxMessage.Action(
            id = id,
            title = title,
            type = InboxMessage.Action.ActionType.AppEvent,
            name = name,
            params = payload
        )

        is OpenExternalUrlActionModel -> {
            // Only this branch fills url, using the string form of the SDK's url value.
            InboxMessage.Action(
                id = id,
                title = title,
                type = InboxMessage.Action.ActionType.OpenExternalUrl,
                url = url.toString()
            )
        }

        is CustomEventActionModel -> InboxMessage.Action(
            id = id,
            title = title,
            type = InboxMessage.Action.ActionType.CustomEvent,
            name = name,
            params = payload
        )
    }
}

/**
 * These fixed texts reach AppLogger.warn inside a lambda rather than as plain strings.
 */
private fun tagErrorMessage() = "Could not add inbox message tag"

private fun inboxErrorMessage() = "Could not fetch inbox message"
