/*
 * Fetches the inbox message list only for users whose push notification consent is Granted, and
 * only when the repository reports fresh data. Both checks run inside the result-flow lambda, so
 * each run of the lambda reads the settings again before fetching.
 */
package app.inbox.usecase

import account.UserSettingsRepository
import app.notifications.NotificationsNotGrantedException
import app.account.UserSettings.ConsentStatus
import app.core.Resource
import app.core.createResultFlowForMode
import app.deals.adapter.InboxMessageList
import app.mapping.toCard
import app.messages.MessageRepository
import kotlinx.coroutines.flow.Flow

internal class GetInboxMessagesUseCase(
    private val inboxMessagesRepository: MessageRepository,
    private val userSettingsRepository: UserSettingsRepository
) : GetInboxMessagesBase() {

    /**
     * Any consent status other than Granted throws NotificationsNotGrantedException.
     */
    private suspend fun checkUserSettings(){
        val allowPushCollection =
            userSettingsRepository.getUserSettings().toCard().pushNotificationUsageConsent
        if (allowPushCollection != ConsentStatus.Granted)throw NotificationsNotGrantedException()
    }

    override fun observe(): Flow<Resource<InboxMessageList>> = createResultFlowForMode(
        false,
    ) {
        checkUserSettings()
        // The lambda's argument is passed straight through to fetchMessages.
        val result = inboxMessagesRepository.fetchMessages(it)
        // Stale results raise IllegalStateException instead of being emitted as a list.
        if (result.staleData) {
            error("Inbox messages are stale")
        }
        InboxMessageList(result.messages)
    }
}
