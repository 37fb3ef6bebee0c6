/*
 * Signs in again with a copy of the stored credentials in which both tokens are replaced by a
 * fixed all-zero UUID string, while every other field is kept. createResultFlow wraps the outcome
 * as a Resource.
 */
package app.user.usecase

import account.AuthRepository
import app.account.Credentials
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

/**
 * Overwrites stored credentials with zero UUID placeholders.
 */
class MessWithCredentialsUseCase(
    private val authRepository: AuthRepository,
) : UnitUseCase() {
    override fun observe(): Flow<Resource<Unit>> =
        createResultFlow {
            // When getCredentials returns null, signIn is skipped and the block finishes with no
            // effect.
            authRepository.getCredentials()?.let {
                authRepository.signIn(
                    it.copy(
                        accessToken = "00000000-0000-0000-0000-000000000000",
                        refreshToken = "00000000-0000-0000-0000-000000000000"
                    )
                )
            }
        }
}
