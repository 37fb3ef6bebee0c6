package app.user.usecase

import analytics.event.EventItemPresented
import app.account.SignInStatus
import app.account.SignInStatusWrapper
import app.analytics.login.LoginEvent
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.core.CachePolicy
import app.core.InstallationId
import app.core.Resource
import app.deals.DealRepository
import app.event.EventTracker
import app.http.APP_TOKEN
import app.http.TestBackend
import app.session.TrackingController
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
import tracking.Screen

/** Sign-in by e-mail: the link request, then the token from the "mail", through the app's repository against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInByMagicLinkTest {
    private lateinit var env: TestBackend

    private class Events : EventTracker {
        val events = mutableListOf<TrackingEvent>()
        override fun trackProviderEvent(event: TrackingEvent) { events += event }
        override fun trackEvent(event: EventItemPresented) {}
        override fun startSession() {}
        override fun endSession() {}
        override fun trackScreen(screen: Screen) {}
        override fun setUserId(id: String) {}
        override fun setUserProperty(userProperty: EventParameter) {}
        override suspend fun flushEvents() {}
    }

    private object Push : TrackingController {
        override suspend fun update(value: Any) {}
        override suspend fun saveToken(value: String) {}
        override fun stop() {}
        override fun reset() {}
        override fun clear() {}
    }

    private object Deals : DealRepository {
        override fun getDealSources() = error("unused")
        override suspend fun getDealDetail(id: String, source: CachePolicy) = error("unused")
        override suspend fun getDeals(source: CachePolicy, promoCode: String?) = error("unused")
        override suspend fun getDeal(id: String) = error("unused")
        override suspend fun prefetch() = Unit
    }

    @Before
    fun setUp() { env = TestBackend().start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun `the mailed token signs the anonymous user in as the registered account`() = runBlocking {
        val events = Events()
        val users = UserRepository(env.client, APP_TOKEN, env.baseUrl, "client", "secret",
            object : InstallationId { override val id = "install-1" }, env.auth, events)

        val request = SignInUseCase(env.auth, users, events, "ben@example.com").observe().last()
        assertTrue(request.toString(), request is Resource.Success)
        val token = env.backend.magicTokenFor("ben@example.com")!!

        val commit = CommitMagicTokenUseCase(env.auth, users, Deals, events, Push).apply { onTokenChanged(token) }.observe().last()

        assertEquals(SignInStatusWrapper(SignInStatus.SignedIn), (commit as Resource.Success).data)
        val credentials = env.auth.credentials!!
        assertEquals(env.backend.user("ben@example.com")!!.accountId, credentials.loyaltyAccountId)
        assertTrue(credentials.accessToken != null)
        assertTrue(events.events.last() is LoginEvent)
    }
}
