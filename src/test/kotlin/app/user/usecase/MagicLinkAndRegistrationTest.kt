/*
 * Drives CommitMagicTokenUseCase and RegisterUseCase with in-memory AuthRepository and
 * UserRepository implementations. Each use case gets its inputs through its setters, and its
 * observe() flow is run to the end with runBlocking and last(). The test then checks the final
 * Resource, the argument lists sent to the repository, the credentials left in Auth and the
 * recorded analytics events. The tracker is an instance field, so when one test runs a use case
 * twice it sees the events of both runs.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import app.account.Country
import app.account.Credentials
import app.account.Salutation
import app.account.SignInResponse
import app.account.SignInStatus
import app.account.SignInStatusWrapper
import app.account.User
import app.analytics.RegistrationFailureEvent
import app.analytics.SignUpEvent
import app.analytics.events.UserCreatedEvent
import app.analytics.login.LoginLinkFailureEvent
import app.core.CachePolicy
import app.core.Resource
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.testing.RecordingEventTracker
import app.testing.RecordingPush
import app.testing.UnusedDeals

/** The magic-link commit and the registration submit: what they send, what they store, what they report. */
class MagicLinkAndRegistrationTest {

    /**
     * Keeps credentials in one field: signIn replaces them, signOut sets them to null, and
     * isLoggedIn is true only while an access token is present.
     */
    private class Auth(var credentials: Credentials?) : AuthRepository {
        override suspend fun signIn(credentials: Credentials) { this.credentials = credentials }
        override suspend fun getCredentials() = credentials
        override suspend fun isLoggedIn() = credentials?.accessToken != null
        override suspend fun signOut() { credentials = null }
        override suspend fun refreshCredentials(credentials: Credentials) = null
    }

    /** Answers link and register with [response]; records what the use cases send. */
    private class Users(val response: SignInResponse) : UserRepository {
        /**
         * One entry per link or register call, holding that call's arguments in parameter order,
         * so the tests compare whole argument lists.
         */
        val sent = mutableListOf<List<String>>()
        override suspend fun getLoyaltyStatus(origin: UserCreatedEvent.Origin) = error("unused")
        /**
         * Answers every cache policy with the same registered user.
         */
        override suspend fun getUser(source: CachePolicy) =
            User("acc-9", User.AccountState.Registered, null, "cust-9", "jane@example.com", Salutation.Mrs, "Jane", "Doe")
        override suspend fun findUserByEmail(email: String) = error("unused")
        override suspend fun requestMagicLink(email: String) = error("unused")
        override suspend fun createUser(loyaltyAccountId: String, email: String, magicToken: String, birthdateIso8601: String,
            countryCode: String, gender: String, firstName: String, lastName: String): SignInResponse {
            sent += listOf(loyaltyAccountId, email, magicToken, birthdateIso8601, countryCode, gender, firstName, lastName)
            return response
        }
        override suspend fun linkLoyaltyAccount(loyaltyAccountId: String, email: String, magicToken: String): SignInResponse {
            sent += listOf(loyaltyAccountId, email, magicToken)
            return response
        }
        override suspend fun prefetch() = Unit
    }

    private val events = RecordingEventTracker()

    /**
     * Creates a fresh Users for each call that answers with the given status and fixed tokens,
     * sets the magic token, and returns the flow's last value paired with what was sent.
     */
    private fun commit(auth: Auth, status: SignInStatus) = runBlocking {
        val users = Users(SignInResponse("at-1", "rt-1", 60, status))
        CommitMagicTokenUseCase(auth, users, UnusedDeals, events, RecordingPush()).apply { onTokenChanged("mt-1") }.observe().last() to users.sent
    }

    @Test
    fun `a link for a new e-mail keeps the token with the new tokens for the registration that follows`() {
        val auth = Auth(Credentials("acc-1", email = "jane@example.com"))
        val (result, sent) = commit(auth, SignInStatus.RegistrationRequired)

        assertEquals(SignInStatusWrapper(SignInStatus.RegistrationRequired), (result as Resource.Success).data)
        // Link is called once, with the stored account id, the stored e-mail and the entered
        // token, in that order.
        assertEquals(listOf(listOf("acc-1", "jane@example.com", "mt-1")), sent)
        // The stored credentials keep their account id and e-mail, gain the entered magic token,
        // and take the access and refresh tokens from the response.
        assertEquals(Credentials("acc-1", email = "jane@example.com", magicToken = "mt-1", accessToken = "at-1", refreshToken = "rt-1"), auth.credentials)
        // No analytics event is recorded for a link that leads to registration.
        assertTrue(events.events.isEmpty())
    }

    @Test
    fun `a link the backend rejects is reported as an error status, and without a stored e-mail nothing is sent`() {
        // An Error status still arrives wrapped in Resource.Success; the rejection shows only in
        // the wrapped status and in one failure event.
        val (rejected, _) = commit(Auth(Credentials("acc-1", email = "jane@example.com")), SignInStatus.Error)
        assertEquals(SignInStatus.Error, (rejected as Resource.Success).data.signInStatus)
        assertEquals("InvalidLink", events.events.single().params["value"])

        // Credentials without an e-mail: the flow ends in Resource.Error and no link call is made,
        // so nothing is sent.
        val (missing, sent) = commit(Auth(Credentials("acc-1")), SignInStatus.SignedIn)
        assertTrue(missing is Resource.Error)
        assertTrue(sent.isEmpty())
        // last() is used because the first run's failure event is still in the shared tracker.
        assertEquals("EmailMissing", (events.events.last() as LoginLinkFailureEvent).params["value"])
    }

    /**
     * Starts from credentials that already hold an account id, an e-mail and a magic token from a
     * link. By the assertion below, the values given to the five setters reach createUser as the
     * birthdate, last name, first name, country code and gender.
     */
    private fun register(birthday: String) = runBlocking {
        val auth = Auth(Credentials("acc-1", email = "jane@example.com", magicToken = "mt-1"))
        val users = Users(SignInResponse("at-2", "rt-2", 60, SignInStatus.SignedIn))
        val result = RegisterUseCase(auth, users, events, RecordingPush()).apply {
            onNameChanged(birthday)
            onEmailChanged("Doe")
            onPasswordChanged("Jane")
            onUserLevelChanged(Country.At)
            onNotificationChanged(Salutation.Mrs)
        }.observe().last()
        Triple(result, users.sent, auth.credentials)
    }

    @Test
    fun `registration sends the profile in the backend's form and signs in with the new tokens`() {
        val (result, sent, credentials) = register("1990-05-07")

        assertEquals(SignInStatus.SignedIn, (result as Resource.Success).data)
        // Country and salutation are sent as lower-case codes; the account id, e-mail and magic
        // token come from the stored credentials, not from the setters.
        assertEquals(listOf(listOf("acc-1", "jane@example.com", "mt-1", "1990-05-07", "at", "mrs", "Jane", "Doe")), sent)
        // After registering, the stored credentials carry the access token from the register
        // response.
        assertEquals("at-2", credentials!!.accessToken)
        assertTrue(events.events.single() is SignUpEvent)
    }

    @Test
    fun `a birthday that is not an ISO date stops the registration before anything is sent`() {
        // Month and day without leading zeros: the use case rejects the birthday, sends nothing
        // and records exactly one registration failure event.
        val (result, sent, _) = register("1990-5-7")

        assertTrue(result is Resource.Error)
        assertTrue(sent.isEmpty())
        assertTrue(events.events.single() is RegistrationFailureEvent)
    }
}
