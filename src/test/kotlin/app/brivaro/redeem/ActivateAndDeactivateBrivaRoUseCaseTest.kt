/*
 * Drives the pass activation and deactivation use cases against a started TestBackend with a
 * signed-in user, and after each step checks the pass state that the repository reports. Setup
 * redeems a promo code and stores the id of the only pass, which every helper then reuses. Each
 * state check reads the pass from the remote, not from a cache.
 */
package app.brivaro.redeem

import app.brivaro.repository.BrivaRoRepository
import app.core.CachePolicy
import app.core.Resource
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
import app.testing.MemoryKeyValueStore
import app.testing.RecordingEventTracker

/** Activating and deactivating a redeemed shopping pass, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivateAndDeactivateBrivaRoUseCaseTest {
    private lateinit var env: TestBackend
    private lateinit var repository: BrivaRoRepository
    private lateinit var passId: String

    private val tracker = RecordingEventTracker()
    private val store = MemoryKeyValueStore()

    @Before
    fun start() = runBlocking {
        env = TestBackend().start()
        env.signIn("anna@example.com")
        repository = BrivaRoRepository(env.client, APP_TOKEN, env.baseUrl)
        repository.applyPromoCode("PASS2026")
        // single() expects exactly one pass after the redeem, so the account must start with none;
        // id!! fails setup if that pass has no id.
        passId = repository.getBrivaRo(null, CachePolicy.Remote).single().id!!
    }

    @After
    fun stop() = env.stop()

    /**
     * CachePolicy.Remote makes each check see the backend's state after the latest use case, not
     * an earlier cached read.
     */
    private fun state() = runBlocking { repository.getBrivaRo(null, CachePolicy.Remote).single().state }

    private fun activate() = runBlocking {
        // last() keeps only the final emission, so any Loading states in between are skipped and
        // the result is Success or Error.
        ActivateBrivaRoUseCase(repository, tracker).apply { brivaRoId = passId }.observe().last()
    }

    @Test
    fun activatingAnActivePassFailsAndDeactivatingMakesItPendingAgain() {
        assertTrue(activate() is Resource.Success)
        assertEquals(NetworkBrivaRo.State.Activated, state())

        // The backend refuses a second activation.
        assertTrue(activate() is Resource.Error)
        // The tracker records both attempts in call order: one success event, then one failure
        // event.
        assertEquals(listOf("brivaro_activate_success", "brivaro_activate_failure"), tracker.events.map { it.name })

        val deactivated = runBlocking {
            DeactivateBrivaRoUseCase(repository, store, passId).observe().last()
        }
        assertTrue(deactivated is Resource.Success)
        // After deactivation the pass is Pending again, the state it had before the first
        // activation.
        assertEquals(NetworkBrivaRo.State.Pending, state())
    }
}
