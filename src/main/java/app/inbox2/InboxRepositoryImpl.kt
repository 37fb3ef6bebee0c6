package app.inbox2

import app.core.AppLogger
import app.inbox.InboxMessage

class InboxRepositoryImpl:
    InboxRepository {
    override fun fetchInboxMessages(
        onFailure: () -> Unit,
        onSuccess: (List<InboxMessage>) -> Unit
    ) {
        O5.d_2.f().a { inboxResult ->
            handleInboxResult(onFailure, onSuccess, inboxResult)
        }
    }

    private fun handleInboxResult(
        onFailure: () -> Unit,
        onSuccess: (List<InboxMessage>) -> Unit,
        inboxResult: Y5.c_2<*>
    ) {
        // An error takes precedence: when a() is non-null, b() is never read, and only onFailure
        // runs.
        if (inboxResult.a() != null) {
            AppLogger.warn(inboxResult.a()!!, "NotificationManager") { inboxErrorMessage() }
            onFailure()
        } else {
            // A null response or a null message list both yield an empty list, so onSuccess still
            // runs.
            val apiInboxResponse = inboxResult.b() as b7.a_2?
            val availableInboxMessages: List<InboxMessage> =
                apiInboxResponse?.a()?.map {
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
        val inboxClient = O5.d_2.f()
        // The tag is sent as the enum constant's name in lower case.
        val tagName = tag.name.lowercase()
        inboxClient.b(tagName, id) { throwable: Throwable? ->
            handleTagResult(onFailure, onSuccess, throwable)
        }
    }

    /**
     * A null exception is the only success signal; no result value is passed on.
     */
    private fun handleTagResult(onFailure: () -> Unit, onSuccess: () -> Unit, exception: Throwable?) {
        if (exception != null) {
            AppLogger.warn(exception, "NotificationManager") { tagErrorMessage() }
            onFailure()
        } else {
            onSuccess()
        }
    }
}

private fun b7.b_2.toInboxMessage(): InboxMessage {
    // Tags that fromTag maps to null are dropped, but a null tag list stays null rather than
    // becoming empty.
    val availableTags = this.i()?.mapNotNull { tag ->
        InboxMessage.InboxMessageState.fromTag(tag)
    }
    return InboxMessage(
        id = e(),
        title = j(),
        body = b(),
        createdAt = c(),
        displayFrom = h(),
        displayUntil = k(),
        state = availableTags,
        metadata = f(),
        backendId = d(),
        channelId = g(),
        actions = a()?.map { action -> action.toInboxAction() }
    )
}

private fun Y6.a_2.toInboxAction(): InboxMessage.Action {
    // This when has no else, so it must cover every subtype of Y6.a_2, and a new subtype needs a
    // branch here.
    return when (this) {
        is Y6.d_2 -> InboxMessage.Action(
            actionId = a(),
            label = b(),
            actionType = InboxMessage.Action.ActionType.Dismiss,
        )

        is Y6.b_2 -> InboxMessage.Action(
            actionId = a(),
            label = d(),
            actionType = InboxMessage.Action.ActionType.AppEvent,
            action = b(),
            data = c()
        )

        is Y6.e_2 -> {
            InboxMessage.Action(
                actionId = a(),
                label = b(),
                actionType = InboxMessage.Action.ActionType.OpenExternalUrl,
                link = c().toString()
            )
        }

        is Y6.c_2 -> InboxMessage.Action(
            actionId = a(),
            label = d(),
            actionType = InboxMessage.Action.ActionType.CustomEvent,
            action = b(),
            data = c()
        )
    }
}

private fun tagErrorMessage() = "Could not add inbox message tag"

private fun inboxErrorMessage() = "Could not fetch inbox message"
