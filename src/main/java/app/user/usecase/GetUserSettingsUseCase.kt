package app.user.usecase

import account.UserSettingsRepository
import app.account.UserSettings
import app.core.Result
import app.core.createResultFlow
import app.mapping.CardMapper
import kotlinx.coroutines.flow.Flow

class GetUserSettingsUseCase(
    private val userSettingsRepository: UserSettingsRepository
) : UserSettingsUseCase() {
    /**
     * Each collection reads the repository again and maps the result.
     */
    override fun observe(): Flow<Result<UserSettings>> = createResultFlow {
        CardMapper.toCard(userSettingsRepository.getUserSettings())
    }
}
