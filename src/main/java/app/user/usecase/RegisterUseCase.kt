/*
 * Registers the user from form values set through the change callbacks, then returns the sign-in
 * status from the create-user response. It first checks that country and salutation are set and
 * that persisted credentials with an email and magic token exist. It then creates the user, signs
 * in with the returned tokens, and re-reads the user remotely to confirm the Registered state.
 * Registration events are tracked last. Any throwable along the way tracks a
 * RegistrationFailureEvent and is rethrown to createResultFlow.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import app.account.Country
import app.account.Credentials
import app.account.Salutation
import app.account.SignInResponse
import app.account.SignInStatus
import app.account.User
import app.account.User.AccountState
import app.analytics.RegistrationFailureEvent
import app.analytics.SignUpEvent
import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.core.CachePolicy
import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import app.session.TrackingController
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

class RegisterUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val trackingRepository: EventTracker,
    private val notificationRepository: TrackingController,
    private var birthdateIso8601: String = "",
    private var country: Country? = null,
    private var salutation: Salutation? = null,
    private var firstName: String = "",
    private var lastName: String = ""
) : UserSettingsQueryUseCase() {

    override fun observe(): Flow<Resource<SignInStatus>> = createResultFlow {
        try {
            // These checks throw IllegalArgumentException before any remote call, and they make
            // the later non-null assertions on country and salutation hold.
            require(country != null) { "country property must not be null" }
            require(salutation != null) { "salutation property must not be null" }

            val persisted = requireNotNull(authRepository.getCredentials()) {
                "Persisted credentials must not be null"
            }
            val email = requireNotNull(persisted.email) {
                "Persisted email must not be null"
            }
            val magicToken = requireNotNull(persisted.magicToken) {
                "Persisted magic token must not be null"
            }
            // A blank birthdate is passed on unchanged. Anything else must be an ISO date, alone or as the
            // date part of the birthday step's instant: "1990-05-07T00:00:00Z" gives "1990-05-07", while
            // "1990-5-7" makes parse throw.
            val formattedBirthdate =
                if (birthdateIso8601.isBlank()) birthdateIso8601 else LocalDate.parse(birthdateIso8601.substringBefore('T')).toString()
            val countryCode = country!!.apiValue
            // The salutation's enum name, lowercased, is sent as the gender field.
            val salutationPrefix = salutation!!.name.lowercase()
            // A null result from createUser throws here and is handled as a failed registration.
            val response = userRepository.createUser(
                loyaltyAccountId = persisted.loyaltyAccountId,
                email = email,
                magicToken = magicToken,
                birthdateIso8601 = formattedBirthdate,
                countryCode = countryCode,
                gender = salutationPrefix,
                firstName = firstName,
                lastName = lastName
            )!!

            // Called for its side effect: signIn stores the refreshed tokens before the user is
            // fetched.
            updateFrom(persisted, response)

            val user = userRepository.getUser(CachePolicy.Remote)

            // Throws IllegalStateException if the account is not Registered. Sign-in has already
            // happened by then, so the new tokens stay stored even though failure is tracked.
            check(user.signInStatus == AccountState.Registered)

            trackRegistrationEvents(response, user)

            response.signInStatus
        } catch (e: Throwable) {
            trackingRepository.trackProviderEvent(RegistrationFailureEvent())

            throw e
        }
    }

    private suspend fun updateFrom(
        credentials: Credentials,
        response: SignInResponse
    ): Credentials {
        // copy keeps email, magic token and loyalty id, and replaces only the two tokens.
        return credentials.copy(
            accessToken = response.accessToken,
            refreshToken = response.refreshToken
        ).also { authRepository.signIn(it) }
    }

    private suspend fun trackRegistrationEvents(response: SignInResponse, user: User?) {
        // A null user, a null customerId or a failing saveToken all become false instead of
        // aborting registration.
        val isTokenSaved = runCatching {
            notificationRepository.saveToken(user!!.customerId!!)
        }.isSuccess
        // Firebase is always included, and Emarsys only after the token was saved. For example, a
        // null customerId yields just Firebase.
        val providers = buildSet {
            add(TrackingProvider.Firebase)

            if (isTokenSaved) {
                add(TrackingProvider.Emarsys)
            }
        }

        // An Error status tracks a failure event without throwing, so observe still returns that
        // status.
        val event: AbstractTrackingEvent = when (response.signInStatus) {
            SignInStatus.Error -> RegistrationFailureEvent()
            else -> SignUpEvent(providers)
        }

        trackingRepository.trackProviderEvent(event)
    }

    override fun onEmailChanged(value: String) {
        lastName = value
    }

    override fun onPasswordChanged(value: String) {
        firstName = value
    }

    override fun onUserLevelChanged(value: Country?) {
        country = value
    }

    override fun onNotificationChanged(value: Salutation?) {
        salutation = value
    }

    override fun onNameChanged(value: String) {
        birthdateIso8601 = value
    }
}
