package app.user.usecase

import account.UserSettingsRepository
import app.core.Resource
import app.settings.AppSettings
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

/**
 * Records the current policy version as seen on every run, so a newer version yields true at most
 * once; a first run with nothing stored yields false.
 */
class ConsumePrivacyPolicyHintSeenFlagUseCase(
    private val userSettingsRepository: UserSettingsRepository
) : BooleanUseCase() {
    override fun observe(): Flow<Resource<Boolean>> = createResultFlow {
        val userSettings = userSettingsRepository.getUserSettings()
        val seen = userSettings.seenPrivacyPolicyVersion
        // The hint is due only when a version was seen before and the current one is newer
        val showPrivacyPolicyHint =
            seen != null && seen < AppSettings.privacyPolicyVersion
        userSettingsRepository.updateUserSettings(
            userSettings.copy(
                seenPrivacyPolicyVersion = AppSettings.privacyPolicyVersion
            )
        )
        showPrivacyPolicyHint
    }
}
