/*
 * Runs a one-time migration of older user data, then emits the repository's current user settings
 * mapped with toCard. A boolean flag in the key-value store guards the migration, so the migrator
 * is only reached on the first collection. Credentials and settings are loaded separately, and
 * either one may fail without stopping the other. A load that fails is logged and skipped. The
 * flag is still set afterwards, so that data is never loaded again.
 */
package app.user.usecase

import account.AuthRepository
import account.UserSettingsRepository
import app.account.UserSettings
import app.account.UserSettings.ConsentStatus
import app.core.AppLogger
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import app.mapping.toCard
import app.mapping.toDto
import app.session.TrackingController
import app.settings.UserSettingsMigrator
import kotlinx.coroutines.flow.Flow

class MigrateV1UseCase(
    private val authRepository: AuthRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val notificationRepository: TrackingController,
    private val keyValueStore: KeyValueStore
) : UserSettingsStreamUseCase() {

    /**
     * Lazy, so the migrator is built only when the flag is unset and the migration branch first
     * touches it.
     */
    private val useCase by lazy { createUseCase() }

    private fun createUseCase() = UserSettingsMigrator()

    override fun observe(): Flow<Resource<UserSettings>> = createResultFlow {
        val migrated =
            keyValueStore.getBoolean(KEY_USER_SETTINGS_MIGRATED) ?: false

        if (!migrated) {
            val credentials = runCatching { useCase.loadCredentials() }
                .onFailure { AppLogger.warn(it) { credentialsErrorMessage() } }
                .getOrNull()
            val userSettings = runCatching { useCase.loadUserSettings() }
                .onFailure { AppLogger.warn(it) { settingsErrorMessage() } }
                .getOrNull()

            // Unlike the loads, signIn and updateUserSettings are outside runCatching, so a
            // failure there escapes before the flag is written and the migration runs again next
            // time.
            credentials?.let { authRepository.signIn(it) }
            userSettings?.let {
                userSettingsRepository.updateUserSettings(it.toDto())

                // Only Denied consent clears the notification controller; other statuses leave it
                // unchanged.
                if (userSettings.pushNotificationUsageConsent == ConsentStatus.Denied) {
                    notificationRepository.clear()
                }

                keyValueStore.put(KEY_PROMO_CODE, it.pendingPromoCode)
            }

            keyValueStore.put<Boolean>(KEY_USER_SETTINGS_MIGRATED, true)
        }

        // The result is always re-read from the repository, whether or not migration ran or
        // succeeded.
        userSettingsRepository.getUserSettings().toCard()
    }

    private fun credentialsErrorMessage() =
        "Could not migrate v1 user credentials"

    private fun settingsErrorMessage() =
        "Could not migrate v1 user settings"

    private companion object {
        const val KEY_USER_SETTINGS_MIGRATED = "user_settings_migrated"
        const val KEY_PROMO_CODE = "promoCode"
    }
}
