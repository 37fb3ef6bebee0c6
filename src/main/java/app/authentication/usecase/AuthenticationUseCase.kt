package app.authentication.usecase

import app.auth.AuthService
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

/**
 * Exchanges the authorization code and code verifier through the
 * authentication repository.
 *
 */
internal class AuthenticationUseCase(
    private val authenticationRepository: AuthService,
    override var authCode: String? = null,
    override var codeVerifier: String? = null) : AuthenticationUseCaseBase() {

    /**
     * Throws IllegalArgumentException from observe itself, before any flow exists, when either
     * input is unset.
     */
    override fun observe(): Flow<Resource<Unit>> {
        // Both inputs are checked before the flow is created
        val authCode = requireNotNull(this.authCode) { "authCode must not be null" }
        val codeVerifier = requireNotNull(this.codeVerifier) { "codeVerifier must not be null" }
        // The checked local copies are captured, so later property changes do not alter this flow.
        return createResultFlow {
            authenticationRepository.exchangeAuthCode(authCode, codeVerifier)
        }
    }
}
