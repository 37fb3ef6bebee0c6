/*
 * Returns the app to an anonymous state: it fetches loyalty status for a new account id, signs in
 * with credentials holding only that id, stops notifications, syncs inbox messages, resets
 * consent-related settings, adjusts two stored keys and clears four database tables, passing the
 * resulting flow through withMinimumDuration with 4000L.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import account.UserSettingsRepository
import app.account.Credentials
import app.account.UserSettings
import app.analytics.events.UserCreatedEvent
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import app.core.withMinimumDuration
import app.database.StoreDatabase
import app.mapping.toCard
import app.mapping.toDto
import app.messages.MessageRepository
import app.session.TrackingController
import kotlinx.coroutines.flow.Flow

class SignOutUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val keyValueStore: KeyValueStore,
    private val database: StoreDatabase,
    private val userSettingsRepository: UserSettingsRepository,
    private val notificationRepository: TrackingController,
    private val inboxMessagesRepository: MessageRepository
) :
    SignOutBase() {
    override fun observe(): Flow<Resource<Unit>> =
        createResultFlow {
            val anonymousUser = userRepository.getLoyaltyStatus(UserCreatedEvent.Origin.SignOutUseCase)
            authRepository.signIn(Credentials(loyaltyAccountId = anonymousUser.accountId))
            notificationRepository.stop()
            inboxMessagesRepository.syncMessages()
            val settings = userSettingsRepository.getUserSettings().toCard()
            // Every other setting field is copied from the settings just read; only push consent
            // returns to Undefined and auto detection is switched on, then the result is converted
            // back to a DTO for saving.
            val newSettings = settings.copy(pushNotificationUsageConsent = UserSettings.ConsentStatus.Undefined, autoDetectionActivated = true).toDto()
            userSettingsRepository.updateUserSettings(newSettings)
            // promoCode is written as null, while the next key is set to true.
            keyValueStore.put("promoCode", null)
            keyValueStore.put("pelteNorHelpScreenRequired", true)
            database.eventQueueDao.clear()
            database.reviewTriggersDao.clear()
            database.dealQueueDao.clear()
            database.syncStateDao.clear()
        }.withMinimumDuration(4000L)
}
