/*
 * Exchanges a magic token for a signed-in session and records each way the exchange can fail.
 * observe() reads the persisted credentials, puts the current magicToken into them and checks the
 * token, the credentials and the email in that order. It then calls linkLoyaltyAccount and maps
 * each exception type to a failure reason before rethrowing it. On SignedIn it loads the user,
 * stores the merged credentials and tracks the login. magicToken must be set before the flow runs,
 * through the constructor, the property or onTokenChanged, because the default empty string fails
 * the first check.
 */
package app.user.usecase

import app.account.Credentials
import app.account.SignInResponse
import app.account.SignInStatus
import app.account.SignInStatusWrapper
import app.account.User
import app.analytics.login.LoginEvent
import app.analytics.login.LoginLinkFailureEvent
import app.analytics.login.LoginLinkFailureEvent.FailureReason
import app.analytics.login.LoginLinkFailureEvent.FailureReason.ApiError
import app.analytics.login.LoginLinkFailureEvent.FailureReason.Cancelled
import app.analytics.login.LoginLinkFailureEvent.FailureReason.CredentialsMissing
import app.analytics.login.LoginLinkFailureEvent.FailureReason.EmailMissing
import app.analytics.login.LoginLinkFailureEvent.FailureReason.InstallationId
import app.analytics.login.LoginLinkFailureEvent.FailureReason.InternetError
import app.analytics.login.LoginLinkFailureEvent.FailureReason.InvalidLink
import app.analytics.login.LoginLinkFailureEvent.FailureReason.MagicTokenMissing
import app.analytics.login.LoginLinkFailureEvent.FailureReason.Pending
import app.analytics.login.LoginLinkFailureEvent.FailureReason.Unspecified
import app.analytics.login.LoginLinkFailureEvent.LoginOrigin.SignIn
import app.analytics4.TrackingEvent
import app.core.CachePolicy
import app.core.InstallationIdException
import app.core.Resource
import app.core.createResultFlow
import app.core.http.HttpException
import app.core.http.NoInternetException
import app.deals.DealRepository
import app.event.EventTracker
import app.session.TrackingController
import app.brivaro.domain.PendingPromoCodeHelper
import account.AuthRepository
import account.UserRepository
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CancellationException

class CommitMagicTokenUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val dealRepository: DealRepository,
    private val trackingRepository: EventTracker,
    private val notificationRepository: TrackingController,
    var magicToken: String = "",
) : UserRefreshUseCase() {

    override fun onTokenChanged(token: String) {
        magicToken = token
    }

    override fun observe(): Flow<Resource<SignInStatusWrapper>> {
        return createResultFlow {
            var credentials = authRepository.getCredentials()
            // The safe call keeps a missing credentials object null, so the null check below still
            // catches it after the token has been copied in.
            credentials = credentials?.copy(magicToken = magicToken)
            try {
                // A whitespace-only token such as "  " fails here as well. The catch records
                // MagicTokenMissing and rethrows the original exception.
                require(magicToken.isNotBlank()) { "magicToken property must not be blank" }
            } catch (exception: Throwable) {
                sendSignInFailure(MagicTokenMissing)
                throw exception
            }
            // The message lambda runs only when credentials is null, so the CredentialsMissing
            // event is sent only in that case.
            requireNotNull(credentials) {
                sendSignInFailure(CredentialsMissing)
                "Persisted credentials must no be null"
            }
            try {
                // A null email becomes false through the elvis operator and fails just like an
                // empty or blank one.
                require(credentials.email?.isNotBlank() ?: false) { "Persisted email must not be null or blank" }
            } catch (exception: Throwable) {
                sendSignInFailure(EmailMissing)
                throw exception
            }
            val signInResponse = try {
                userRepository.linkLoyaltyAccount(
                    loyaltyAccountId = credentials.loyaltyAccountId,
                    email = credentials.email,
                    magicToken = magicToken
                )
            } catch (exception: CancellationException) {
                sendSignInFailure(Cancelled)
                throw exception
            } catch (exception: InstallationIdException) {
                sendSignInFailure(InstallationId)
                throw exception
            } catch (exception: NoInternetException) {
                sendSignInFailure(InternetError)
                throw exception
            } catch (exception: HttpException) {
                sendSignInFailure(ApiError)
                throw exception
            } catch (exception: Throwable) {
                sendSignInFailure(Unspecified)
                throw exception
            }
            // The new tokens are persisted whatever the sign-in status is, before the status is
            // inspected.
            credentials = updateFromSignInResponse(credentials, signInResponse)
            var user: User? = null
            // Only SignedIn loads the user. RegistrationRequired and Error leave user null, which
            // skips the block below.
            if (signInResponse.signInStatus == SignInStatus.SignedIn) {
                user = try {
                    userRepository.getUser(CachePolicy.Remote)
                } catch (exception: TimeoutCancellationException) {
                    sendSignInFailure(Pending)
                    throw exception
                }
            }
            if (user != null) {
                // If the account is not Registered this throws IllegalStateException, even though
                // the tokens from the sign-in response were already stored.
                check(user.signInStatus == User.AccountState.Registered)
                credentials = updateFromUser(credentials, user)
                // Failures while redeeming the promo code or loading deals are ignored
                try {
                    PendingPromoCodeHelper.redeemPendingPromoCodeIfExists()
                    runCatching { dealRepository.getDeals(CachePolicy.Remote, null) }
                } catch (ignore: Throwable) {
                }
            }
            // This is reached only when nothing above threw, so a login is never tracked alongside
            // a failure event from this flow.
            trackSignInEvents(signInResponse, user)
            SignInStatusWrapper(signInResponse.signInStatus)
        }
    }

    private fun sendSignInFailure(failureReason: FailureReason) {
        trackingRepository.trackProviderEvent(
            LoginLinkFailureEvent(
                origin = SignIn,
                failureReason = failureReason
            )
        )
    }

    private suspend fun trackSignInEvents(signInResponse: SignInResponse, user: User?) {
        // tokenSaved is false when user is null, when customerId is null, or when saveToken
        // throws.
        val tokenSaved = runCatching {
            requireNotNull(user)
            notificationRepository.saveToken(requireNotNull(user.customerId))
        }.isSuccess
        // Firebase is always a target. Emarsys is added only when the notification token was
        // saved.
        val trackingTargets = buildSet {
            add(TrackingEvent.TrackingProvider.Firebase)
            if (tokenSaved) add(TrackingEvent.TrackingProvider.Emarsys)
        }
        // RegistrationRequired tracks nothing here. Error records the link as invalid.
        val event = when (signInResponse.signInStatus) {
            SignInStatus.RegistrationRequired -> null
            SignInStatus.SignedIn -> LoginEvent(trackingTargets)
            SignInStatus.Error -> LoginLinkFailureEvent(SignIn, InvalidLink)
        }
        event?.let { trackingRepository.trackProviderEvent(it) }
    }

    private suspend fun updateFromSignInResponse(
        currentCredentials: Credentials,
        signInResponse: SignInResponse
    ): Credentials {
        // Only the two tokens change here. The loyalty account, email and magic token carried in
        // currentCredentials are kept and persisted with them.
        val credentials = currentCredentials.copy(
                accessToken = signInResponse.accessToken,
                refreshToken = signInResponse.refreshToken
            )
        authRepository.signIn(credentials)
        return credentials
    }

    private suspend fun updateFromUser(
        currentCredentials: Credentials,
        user: User
    ): Credentials {
        // A blank account id falls back to the stored one. For example, "" keeps the previous
        // loyaltyAccountId, while customerId and email are always taken from the user.
        val loyaltyAccountId = user.accountId.ifBlank { currentCredentials.loyaltyAccountId }
        val credentials = currentCredentials
            .copy(
                loyaltyAccountId = loyaltyAccountId,
                customerId = user.customerId,
                email = user.email
            )
        authRepository.signIn(credentials)
        return credentials
    }
}
