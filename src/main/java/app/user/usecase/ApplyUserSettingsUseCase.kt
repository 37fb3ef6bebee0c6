/*
 * Reads the stored user settings and applies two of them when the flow block runs: the analytics
 * flag starts or ends the tracking session, and push consent decides whether the notification
 * controller is reset or cleared.
 */
package app.user.usecase

import account.UserSettingsRepository
import app.account.UserSettings
import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import app.mapping.toCard
import app.session.TrackingController
import kotlinx.coroutines.flow.Flow

class ApplyUserSettingsUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val trackingRepository: EventTracker,
    private val notificationRepository: TrackingController,
) : ApplyUserSettingsBase() {
    override fun observe(): Flow<Resource<Unit>> = createResultFlow {
        val settings =
            userSettingsRepository.getUserSettings().toCard()
        if (settings.appAnalyticsEnabled) {
            trackingRepository.startSession()
        } else {
            trackingRepository.endSession()
        }
        // Only Granted takes the reset path; Undefined and every other status clear the
        // controller.
        if (settings.pushNotificationUsageConsent == UserSettings.ConsentStatus.Granted) {
            notificationRepository.reset()
        } else {
            notificationRepository.clear()
        }
    }
}
