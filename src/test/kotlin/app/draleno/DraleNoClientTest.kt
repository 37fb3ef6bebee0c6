/*
 * Calls DraleNoClient's favourite methods through TestBackend's HttpClient as anna. After each
 * call it reads her likes from BackendStub to check the call changed the stored state.
 */
package app.draleno

import app.http.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** POI likes through the app's HttpClient, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DraleNoClientTest {
    private lateinit var env: TestBackend

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
    }

    @After
    fun stop() = env.stop()

    @Test
    fun likeAndUnlikeReachTheBackend() = runBlocking {
        // The client gets the app's HttpClient with its auth plugins, so its requests go out under
        // anna's credentials.
        val client = DraleNoClient(env.client, env.baseUrl)
        client.addFavorite("poi-beanery")
        assertEquals(setOf("poi-beanery"), env.backend.user("anna@example.com")!!.likes.toSet())
        client.removeFavorite("poi-beanery")
        assertEquals(emptySet<String>(), env.backend.user("anna@example.com")!!.likes.toSet())
    }
}
