/*
 * Signs an anonymous user in by email: it checks preconditions, passes credentials built from a
 * loyalty account id and the email to signIn, then requests a magic link, tracking a failure event
 * if that throws.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import app.account.Credentials
import app.account.User
import app.analytics.events.UserCreatedEvent
import app.analytics.login.LoginRequestLoginLinkFailureEvent
import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import kotlinx.coroutines.flow.Flow

class SignInUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val trackingRepository: EventTracker,
    override var email: String = ""
) : SignInBase() {
    override fun observe(): Flow<Resource<Unit>> = createResultFlow {
        // Email defaults to empty, so callers must set it first; a blank value throws
        // IllegalArgumentException.
        require(email.isNotBlank()) { "email property must not be empty" }
        check(userRepository.getUser().signInStatus == User.AccountState.Anonymous)
        // Existing credentials supply the id; only when they are null or their id is null is
        // loyalty status fetched.
        val loyaltyAccountId =
            authRepository.getCredentials()?.loyaltyAccountId ?: userRepository
                .getLoyaltyStatus(UserCreatedEvent.Origin.SignInUseCase)
                .accountId
        authRepository.signIn(Credentials(loyaltyAccountId = loyaltyAccountId, email = email))

        // signIn has already run here, and this catch does not undo it.
        try {
            userRepository.requestMagicLink(email)
        } catch (e: Throwable) {
            // Track failure event
            trackingRepository.trackProviderEvent(LoginRequestLoginLinkFailureEvent())
            // Rethrow the exception to further propagate the error
            throw e
        }
    }
}
