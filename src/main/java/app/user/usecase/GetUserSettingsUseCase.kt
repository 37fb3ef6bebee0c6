/*
 * Loads the user settings from the repository and emits them, mapped through toCard, inside a
 * result flow.
 */
package app.user.usecase

import account.UserSettingsRepository
import app.account.UserSettings
import app.core.Resource
import app.core.createResultFlow
import app.mapping.toCard
import kotlinx.coroutines.flow.Flow

class GetUserSettingsUseCase(
    private val userSettingsRepository: UserSettingsRepository
) : UserSettingsUseCase() {
    override fun observe(): Flow<Resource<UserSettings>> = createResultFlow {
        userSettingsRepository.getUserSettings().toCard()
    }
}
