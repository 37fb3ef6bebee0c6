package app.brivaro.redeem

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.brivaro.repository.BrivaRoRepository
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.event.EventTracker
import app.http.APP_TOKEN
import app.http.TestBackend
import brivaro.model.NetworkBrivaRo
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

/** Activating and deactivating a redeemed shopping pass, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivateAndDeactivateBrivaRoUseCaseTest {
    private lateinit var env: TestBackend
    private lateinit var repository: BrivaRoRepository
    private lateinit var passId: String
    private val events = mutableListOf<String>()

    private val tracker = object : EventTracker {
        override fun trackEvent(event: EventItemPresented) = Unit
        override fun trackProviderEvent(event: TrackingEvent) { events += event.name }
        override fun startSession() = Unit
        override fun endSession() = Unit
        override fun trackScreen(screen: Screen) = Unit
        override fun setUserId(id: String) = Unit
        override fun setUserProperty(userProperty: EventParameter) = Unit
        override suspend fun flushEvents() = Unit
    }

    private val store = object : KeyValueStore {
        override fun <T> put(key: String, value: T) = Unit
        override fun putAll(values: Map<String, Any?>) = Unit
        override fun getString(key: String): String? = null
        override fun getInt(key: String): Int? = null
        override fun getLong(key: String): Long? = null
        override fun getBoolean(key: String): Boolean? = null
        override fun get(key: String): Any? = null
    }

    @Before
    fun start() = runBlocking {
        env = TestBackend().start()
        env.signIn("anna@example.com")
        repository = BrivaRoRepository(env.client, APP_TOKEN, env.baseUrl)
        repository.applyPromoCode("PASS2026")
        passId = repository.getBrivaRo(null, CachePolicy.Remote).single().id!!
    }

    @After
    fun stop() = env.stop()

    private fun state() = runBlocking { repository.getBrivaRo(null, CachePolicy.Remote).single().state }

    private fun activate() = runBlocking {
        ActivateBrivaRoUseCase(repository, tracker).apply { brivaRoId = passId }.observe().last()
    }

    @Test
    fun activatingAnActivePassFailsAndDeactivatingMakesItPendingAgain() {
        assertTrue(activate() is Resource.Success)
        assertEquals(NetworkBrivaRo.State.Activated, state())

        // The backend refuses a second activation.
        assertTrue(activate() is Resource.Error)
        assertEquals(listOf("brivaro_activate_success", "brivaro_activate_failure"), events)

        val deactivated = runBlocking {
            DeactivateBrivaRoUseCase(repository, store, passId).observe().last()
        }
        assertTrue(deactivated is Resource.Success)
        assertEquals(NetworkBrivaRo.State.Pending, state())
    }
}
