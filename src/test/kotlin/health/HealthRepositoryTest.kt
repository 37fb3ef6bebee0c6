/*
 * Checks that the health check passes against a running TestBackend. Once that backend is marked
 * unreachable, the same check throws HttpException with status 503. A new backend is started
 * before each test and stopped after it.
 */
package health

import app.core.CachePolicy
import app.core.http.HttpException
import app.http.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start-up health check against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HealthRepositoryTest {
    private lateinit var env: TestBackend

    @Before
    fun start() {
        env = TestBackend().start()
    }

    @After
    fun stop() = env.stop()

    @Test
    fun failsWhileTheBackendIsDown() = runBlocking {
        val health = HealthRepository(env.client, env.baseUrl)
        // This call must pass while the backend is up, so the later failure comes from the
        // unreachable flag alone.
        health.execute(CachePolicy.Remote)

        env.backend.unreachable = true
        try {
            health.execute(CachePolicy.Remote)
            fail("the health check passed with the backend down")
        } catch (e: HttpException) {
            assertEquals(503, e.statusCode)
        }
    }
}
