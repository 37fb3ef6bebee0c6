/*
 * Redeems promo codes through RedeemAndGetBrivaRoUseCase against a started TestBackend with a
 * signed-in user. It checks the pass returned for a valid code and the error code the backend
 * sends for a code that is not valid yet. Each redeem builds a new repository and use case, but
 * they share one tracker, so event names pile up across calls.
 */
package app.brivaro.redeem

import app.brivaro.repository.BrivaRoRepository
import app.core.Resource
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
import app.testing.MemoryKeyValueStore
import app.testing.RecordingEventTracker

/** Adding a shopping pass by promo code, against the backend stand-in, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class RedeemAndGetBrivaRoUseCaseTest {
    private lateinit var env: TestBackend

    private val tracker = RecordingEventTracker()
    private val store = MemoryKeyValueStore()

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
    }

    @After
    fun stop() = env.stop()

    /**
     * Only the last emission of observe is returned, so the caller gets the final Success or
     * Error.
     */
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
        // errorCode holds the backend's error name as a plain string.
        assertEquals("PromoCodeNotValidYet", (soon as Resource.Error).errorCode)
        // One event per redeem, in call order.
        assertEquals(listOf("brivaro_redeem_promocode_success", "brivaro_redeem_promocode_failure"), tracker.events.map { it.name })
    }
}
