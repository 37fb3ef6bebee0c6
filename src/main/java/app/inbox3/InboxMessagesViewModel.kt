/*
 * Backs the inbox message list screen: it turns UI intents into navigation, message tagging and
 * list reloads, and publishes the result as a ViewState. Loading goes through refresh, which runs
 * on a Refresh intent or after a delete; the init block only sets Loading. Each message-list
 * emission is mapped into list items off the main thread and written into state together with a
 * load status. Opening, seeing and deleting all reuse one tagging use case instance, configured
 * through its properties right before each observe call. A message id from the navigation route is
 * opened automatically once, after the first emission that carries message data.
 */
package app.inbox3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.inbox.model.InboxMessage
import app.inbox.navigation.InboxMessagesRoute
import app.inbox.usecase.AddInboxMessageTagBase
import app.inbox.usecase.GetInboxMessagesBase
import app.listitems.InboxMessageItemData
import app.listitems.ListItemData
import app.navigation5.AppNavigator
import app.notifications.ui.NotificationListMapper
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class InboxMessagesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getInboxMessagesUseCase: GetInboxMessagesBase,
    private val addInboxMessageTagUseCase: AddInboxMessageTagBase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<InboxMessagesViewModel.ViewState, InboxMessagesViewModel.Intent>(
) {

    /**
     * resetScrollPosition and showStaleDataHint are one-shot flags that the UI clears with
     * ConsumeResetScrollPosition and HideSnackBar.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val listItemData: List<ListItemData> = emptyList(),
        val resetScrollPosition: Boolean = false,
        val showStaleDataHint: Boolean = false,
    )

    sealed class Intent {
        data object Refresh : Intent()
        data object GrantNotifications : Intent()
        data object ConsumeResetScrollPosition : Intent()
        data object HideSnackBar : Intent()

        data object NavigateBack : Intent()

        data class NavigateToMessage(val inboxMessageListItemData: InboxMessageItemData) : Intent()

        data class DeleteMessage(val inboxMessageListItemData: InboxMessageItemData) : Intent()
        data class MarkMessageAsSeen(val inboxMessageListItemData: InboxMessageItemData) : Intent()
    }

    override fun createInitialState() = ViewState()

    /**
     * The route is decoded from the saved state, and its id seeds the auto-open request below.
     */
    private val stateHolder = savedStateHandle.toRoute<InboxMessagesRoute>()
    /**
     * External id of a message to open automatically; it is cleared on the first emission with
     * data, whether or not a message matched.
     */
    private var pendingMessageId: String? = stateHolder.id
    /**
     * Ids already sent for the Seen tag during this ViewModel's life, so repeated intents for one
     * row send one request.
     */
    private val seenMessageIds = mutableSetOf<String>()
    /**
     * Set by opening a message, granting notifications or deleting, and passed along on back
     * navigation so the previous screen can drop its data.
     */
    private var hasUserInteracted = false

    init {
        updateState { state ->
            state.copy(state = LoadState.Loading)
        }
    }

    /**
     * Runs from onCompletion, so it navigates whether the tag flow ended normally or with an
     * exception.
     */
    private fun onMessageOpenCompleted(intent: Intent.NavigateToMessage) {
        hasUserInteracted = true
        navigator.inbox.navigateToInboxMessageDetailScreen(
            intent.inboxMessageListItemData.id
        )
    }

    /**
     * The pending id is matched against externalId but navigation uses messageId. With zero
     * matches or two matches nothing opens, and the request is still dropped.
     */
    private fun onMessagesLoaded(inboxMessages: List<InboxMessage>) {
        if (pendingMessageId != null) {
            val pendingId = pendingMessageId!!
            pendingMessageId = null

            val message = inboxMessages.filter { it.externalId == pendingId }
            if (message.size == 1) {
                navigator.inbox.navigateToInboxMessageDetailScreen(message.first().messageId)
            }
        }
    }

    /**
     * The shared use case's properties must be set before observe, because observe reads whatever
     * values they hold at that moment.
     */
    private fun markMessageAsOpened(id: String, externalId: String?, onCompletion: () -> Unit) {
        addInboxMessageTagUseCase.messageId = id
        addInboxMessageTagUseCase.externalId = externalId
        addInboxMessageTagUseCase.tag = InboxMessage.MessageFlag.Opened
        addInboxMessageTagUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onCompletion { onCompletion() }
            .launchIn(viewModelScope)
    }

    /**
     * The id is recorded before the request starts, so a second intent arriving while the first
     * request is running is ignored.
     */
    private fun markMessageAsSeen(messageData: InboxMessageItemData) {
        if (messageData.seen || seenMessageIds.contains(messageData.id)) {
            return
        } else {
            seenMessageIds.add(messageData.id)
        }
        addInboxMessageTagUseCase.messageId = messageData.id
        addInboxMessageTagUseCase.tag = InboxMessage.MessageFlag.Seen
        addInboxMessageTagUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                if (result is Resource.Error) {
                    // Forgetting the id on error lets a later MarkMessageAsSeen intent try again.
                    seenMessageIds.remove(messageData.id)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Success and Error both reload the list without resetting the scroll position, so the list
     * reflects the stored messages either way.
     */
    private fun deleteMessage(id: String) {
        addInboxMessageTagUseCase.messageId = id
        addInboxMessageTagUseCase.tag = InboxMessage.MessageFlag.Deleted
        addInboxMessageTagUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        updateState { it.copy(state = LoadState.Loading) }
                    }

                    is Resource.Success, is Resource.Error -> {
                        refresh(resetScrollPosition = false)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The first flowOn moves the use case's work to the default dispatcher, and the second moves
     * the mapping to the IO dispatcher. onEach then updates state in viewModelScope's context.
     */
    private fun refresh(resetScrollPosition: Boolean = false) {
        getInboxMessagesUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map { result ->
                Pair(
                    result,
                    NotificationListMapper(result).buildItems()
                )
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach {
                // Every emission, including Loading, is mapped, so any data carried by a loading
                // or failed result can still be shown.
                val (result, listItemData) = it
                when (result) {
                    is Resource.Loading -> {
                        // Loading keeps the freshly mapped items on screen and hides any stale
                        // hint.
                        updateState { state ->
                            state.copy(
                                state = LoadState.Loading,
                                listItemData = listItemData,
                                showStaleDataHint = false,
                            )
                        }
                    }

                    is Resource.Error -> {
                        // An error that still carries data can trigger the pending auto-open, the
                        // same as a success.
                        updateState { state ->
                            result.data?.let {
                                onMessagesLoaded(it.messages)
                            }
                            // For example, isStale true and notConnected false shows the hint,
                            // while notConnected true hides it.
                            state.copy(
                                state = LoadState.Error,
                                listItemData = listItemData,
                                // no stale data hint when the error is a missing connection
                                showStaleDataHint = result.isStale && !result.notConnected,
                            )
                        }
                    }

                    is Resource.Success -> {
                        updateState { state ->
                            onMessagesLoaded(result.data.messages)
                            // resetScrollPosition is true only when the reload came from a Refresh
                            // intent; after a delete it is false.
                            state.copy(
                                state = LoadState.Success,
                                listItemData = listItemData,
                                resetScrollPosition = resetScrollPosition,
                                showStaleDataHint = false,
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Single entry point for all UI events; each branch either updates state directly or starts
     * one of the flows above.
     */
    fun handleIntent(uiIntent: Intent) {
        when (uiIntent) {
            is Intent.Refresh -> {
                refresh(resetScrollPosition = true)
            }

            is Intent.NavigateBack -> {
                // Back navigation happens only while the screen is resumed, which ignores repeated
                // taps during a transition.
                navigator.navigateBack(onlyIfResumed = true, invalidateBackStackData = hasUserInteracted)
            }

            is Intent.GrantNotifications -> {
                hasUserInteracted = true
                navigator.account.navigateToSettingsScreen()
            }

            is Intent.ConsumeResetScrollPosition -> {
                // Clearing the flag after the UI has scrolled keeps the reset from repeating on
                // the next state emission.
                updateState { it.copy(resetScrollPosition = false) }
            }

            is Intent.NavigateToMessage -> {
                val messageData = uiIntent.inboxMessageListItemData
                // Navigation waits until the Opened tag flow finishes, so the detail screen opens
                // after the tag request has run.
                markMessageAsOpened(
                    id = messageData.id,
                    externalId = messageData.externalId,
                    onCompletion = { onMessageOpenCompleted(uiIntent) }
                )
            }

            is Intent.DeleteMessage -> {
                // A delete counts as an interaction, even if the tag request later fails.
                hasUserInteracted = true
                deleteMessage(uiIntent.inboxMessageListItemData.id)

            }

            is Intent.MarkMessageAsSeen -> {
                // Deduplication and the already-seen check happen inside markMessageAsSeen.
                markMessageAsSeen(uiIntent.inboxMessageListItemData)
            }

            is Intent.HideSnackBar -> {
                // Only the hint flag changes, so the load state and list stay as they were.
                updateState { it.copy(showStaleDataHint = false) }
            }
        }
    }
}
