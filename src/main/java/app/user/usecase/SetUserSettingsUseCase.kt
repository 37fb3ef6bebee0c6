/*
 * Writes the held settings to the repository, then applies them to analytics and notifications,
 * and emits the re-read stored settings. The held value starts as a default UserSettings(), so
 * observe writes those defaults unless onUserSettingsLoaded has supplied real settings first.
 */
package app.user.usecase

import account.UserSettingsRepository
import app.account.UserSettings
import app.account.UserSettings.ConsentStatus
import app.core.Resource
import app.core.createResultFlow
import app.mapping.toCard
import app.mapping.toDto
import app.event.EventTracker
import app.session.TrackingController
import kotlinx.coroutines.flow.Flow

class SetUserSettingsUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val trackingRepository: EventTracker,
    private val notificationRepository: TrackingController,
    private var userSettings: UserSettings = UserSettings()
) : UserSettingsObserverUseCase() {

    override fun onUserSettingsLoaded(value: UserSettings) {
        userSettings = value
    }

    override fun observe(): Flow<Resource<UserSettings>> = createResultFlow {
        userSettingsRepository.updateUserSettings(userSettings.toDto())

        // Analytics enabled starts a tracking session, and disabled ends it.
        if (userSettings.appAnalyticsEnabled) {
            trackingRepository.startSession()
        } else {
            trackingRepository.endSession()
        }

        // Only Granted resets notifications; any other consent status clears them.
        if (userSettings.pushNotificationUsageConsent == ConsentStatus.Granted) {
            notificationRepository.reset()
        } else {
            notificationRepository.clear()
        }

        userSettingsRepository.getUserSettings().toCard()
    }
}
