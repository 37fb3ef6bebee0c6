package app.brivaro.redeem

import analytics.event.EventItemPresented
import app.analytics4.TrackingEvent
import app.brivaro.repository.BrivaRoRepository
import app.core.KeyValueStore
import app.core.Resource
import app.event.EventTracker
import app.http.APP_TOKEN
import app.http.TestBackend
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.analytics4.EventParameter
import tracking.Screen

/** Adding a shopping pass by promo code, against the backend stand-in, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class RedeemAndGetBrivaRoUseCaseTest {
    private lateinit var env: TestBackend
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
        val values = mutableMapOf<String, Any?>()
        override fun <T> put(key: String, value: T) { values[key] = value }
        override fun putAll(values: Map<String, Any?>) { this.values.putAll(values) }
        override fun getString(key: String) = values[key] as String?
        override fun getInt(key: String) = values[key] as Int?
        override fun getLong(key: String) = values[key] as Long?
        override fun getBoolean(key: String) = values[key] as Boolean?
        override fun get(key: String) = values[key]
    }

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
    }

    @After
    fun stop() = env.stop()

    private fun redeem(code: String) = runBlocking {
        RedeemAndGetBrivaRoUseCase(BrivaRoRepository(env.client, APP_TOKEN, env.baseUrl), store, tracker)
            .apply { setPromoCode(code) }
            .observe().last()
    }

    @Test
    fun validCodeGivesThePassAndNotYetValidCodeGivesTheBackendsErrorCode() {
        val added = redeem("PASS2026")
        assertEquals("PASS2026", (added as Resource.Success).data.promoCode.code)

        val soon = redeem("PASSSOON")
        assertEquals("PromoCodeNotValidYet", (soon as Resource.Error).errorCode)
        assertEquals(listOf("brivaro_redeem_promocode_success", "brivaro_redeem_promocode_failure"), events)
    }
}
