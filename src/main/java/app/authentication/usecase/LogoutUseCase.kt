/*
 * Exposes logout as a use case: observe wraps the auth service's logout call in a Resource result
 * flow.
 */
package app.authentication.usecase

import app.auth.AuthService
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

internal class LogoutUseCase(private val authenticationRepository: AuthService): BaseUseCase() {
    override fun observe(): Flow<Resource<Unit>> =
        createResultFlow { authenticationRepository.logout() }
}
