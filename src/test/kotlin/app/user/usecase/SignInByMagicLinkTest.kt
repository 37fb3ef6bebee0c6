/*
 * Runs the e-mail sign-in end to end under Robolectric. A real UserRepository talks over HTTP to
 * the test backend, which is started before each test and stopped after it. SignInUseCase asks for
 * a link, the test reads the token the backend issued for that address, and
 * CommitMagicTokenUseCase commits it. The commit must end as SignedIn, with the auth store holding
 * the backend's account id and an access token, and with a login event recorded last.
 */
package app.user.usecase

import app.account.SignInStatus
import app.account.SignInStatusWrapper
import app.analytics.login.LoginEvent
import app.core.InstallationId
import app.core.Resource
import app.http.APP_TOKEN
import app.http.TestBackend
import app.user.repository.UserRepository
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.testing.RecordingEventTracker
import app.testing.RecordingPush
import app.testing.UnusedDeals

/** Sign-in by e-mail: the link request, then the token from the "mail", through the app's repository against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInByMagicLinkTest {
    private lateinit var env: TestBackend

    @Before
    fun setUp() { env = TestBackend().start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun `the mailed token signs the anonymous user in as the registered account`() = runBlocking {
        val events = RecordingEventTracker()
        val users = UserRepository(env.client, APP_TOKEN, env.baseUrl, "client", "secret",
            object : InstallationId { override val id = "install-1" }, env.auth, events)

        val request = SignInUseCase(env.auth, users, events, "ben@example.com").observe().last()
        // The Resource itself is the assertion message, so a failure shows what the request
        // returned.
        assertTrue(request.toString(), request is Resource.Success)
        // The token is read straight from the backend's state rather than from an e-mail; the !!
        // fails the test if no link was issued for the address.
        val token = env.backend.magicTokenFor("ben@example.com")!!

        val commit = CommitMagicTokenUseCase(env.auth, users, UnusedDeals, events, RecordingPush()).apply { onTokenChanged(token) }.observe().last()

        assertEquals(SignInStatusWrapper(SignInStatus.SignedIn), (commit as Resource.Success).data)
        val credentials = env.auth.credentials!!
        // The signed-in account must be the one the backend holds for that address.
        assertEquals(env.backend.user("ben@example.com")!!.accountId, credentials.loyaltyAccountId)
        assertTrue(credentials.accessToken != null)
        assertTrue(events.events.last() is LoginEvent)
    }
}
