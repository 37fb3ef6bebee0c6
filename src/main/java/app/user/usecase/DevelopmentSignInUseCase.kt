/*
 * Signs in as a configured development account. Both configured values must be non-blank. The
 * email is looked up for a token, and the loyalty account is linked with that token. The resulting
 * tokens replace the stored credentials before the link's sign-in status is emitted.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import app.account.Credentials
import app.account.SignInStatus
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow
import kotlin.time.Clock

class DevelopmentSignInUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    var email: String,
    var accountId: String,
) : SettingsResultUseCase() {

    override fun observe(): Flow<Resource<SignInStatus>> = createResultFlow {
        // Both checks run before any repository call, so a blank configuration fails without
        // touching the stored credentials.
        require(email.isNotBlank()) { "Dev Email is required. Please set it in your local.properties file" }
        require(accountId.isNotBlank()) { "Dev AccountId is required. Please set it in your local.properties file" }
        val credentials = authRepository.getCredentials()
        require(credentials != null)
        val result = userRepository.findUserByEmail(email)
        val signInResponse =
            userRepository.linkLoyaltyAccount(accountId, email, result.token)
        val customerId = if (accountId.isBlank()) {
            credentials.loyaltyAccountId
        } else accountId
        // expiresIn is relative, so it is turned into an absolute epoch second: 3600 at a current
        // time of 1000 gives 4600, and null stays null.
        val accessTokenExpiresAt =
            signInResponse.expiresIn?.let { it + Clock.System.now().epochSeconds }
        // Built from scratch rather than copied, so only these fields come from this sign-in.
        val newCredentials = Credentials(
            loyaltyAccountId = customerId,
            magicToken = result.token,
            accessToken = signInResponse.accessToken,
            accessTokenExpiresAt = accessTokenExpiresAt,
            refreshToken = signInResponse.refreshToken,
        )
        authRepository.signIn(newCredentials)
        signInResponse.signInStatus
    }
}
