/*
 * Brings the stored on-site status in user settings into line with an on-site flag held in memory.
 * Changes are reported to event tracking. The flag is read only when the flow block runs, so
 * setOnSite must be called before the flow is collected. Each run loads the settings and derives
 * the target status. It writes and tracks that status only if it differs from the stored one. It
 * then fires a geofence-enter event when the status moves into on-site.
 */
package app.location

import app.account.UserSettings
import account.UserSettingsRepository
import app.mapping.toCard
import app.mapping.toDto
import app.event.EventTracker
import geofence.GeofenceEnterStatus
import geofence.OnSiteStatusProperty
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

class SetOnSiteStatusUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val trackingRepository: EventTracker,
    isOnSite: Boolean = false
) : BaseUseCase() {

    private var onSite: Boolean = isOnSite

    val isOnSite: Boolean
        get() = onSite

    override fun observe(): Flow<Resource<Unit>> = createResultFlow {
        val userSettings = userSettingsRepository.getUserSettings().toCard()

        val wasOnSite = userSettings.onSiteStatus == UserSettings.OnSiteStatus.OnSite
        // Without granted location consent the result is Undefined whatever the flag says, so
        // consent not granted with onSite true gives Undefined, not OnSite.
        val afterOnSite = when {
            userSettings.locationUsageConsent != UserSettings.ConsentStatus.Granted -> UserSettings.OnSiteStatus.Undefined
            onSite -> UserSettings.OnSiteStatus.OnSite
            else -> UserSettings.OnSiteStatus.NotOnSite
        }
        // An unchanged status skips both the settings write and the user-property update.
        if (userSettings.onSiteStatus != afterOnSite) {
            userSettingsRepository.updateUserSettings(
                userSettings.copy(onSiteStatus = afterOnSite).toDto()
            )
            trackingRepository.setUserProperty(
                OnSiteStatusProperty(
                    when {
                        userSettings.locationUsageConsent != UserSettings.ConsentStatus.Granted ->
                            OnSiteStatusProperty.OnSiteStatus.Undefined
                        onSite -> OnSiteStatusProperty.OnSiteStatus.OnSite
                        else -> OnSiteStatusProperty.OnSiteStatus.NotOnSite
                    }
                )
            )
        }

        // Geofence entry is only reported when switching into the on-site state
        if (onSite && !wasOnSite && afterOnSite != UserSettings.OnSiteStatus.Undefined) {
            trackingRepository.trackProviderEvent(GeofenceEnterStatus())
        }
    }

    /**
     * This only changes the flag in memory; nothing is stored until observe runs again.
     */
    override fun setOnSite(isOnSite: Boolean) {
        onSite = isOnSite
    }
}
