/*
 * Drives receipt upload, result polling and completion through the real repository against a local
 * HTTP backend. scan runs the post-and-poll use case until its first non-loading result. complete
 * posts a completion for an upload id, and the review gate records which review calls that
 * completion made. The key-value store and the trigger list live on the test instance, so
 * completions within one test accumulate in them.
 */
package app.norderix

import app.analytics4.TrackingEvent
import app.core.Resource
import app.http.APP_TOKEN
import app.http.TestBackend
import app.peltenor.PelteNorErrorCode
import app.peltenor.PollPelteNorResponse.PollProgress
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse.PelteNorAction
import app.peltenor.fromNameOrNone
import app.testing.MemoryKeyValueStore
import app.user.repository.UserLevelRepository
import app.velrolio.peltenor.PelteNorRepository
import domain.ReviewGate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.Tracker

/** Receipt upload, poll and completion through the app's HttpClient, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PelteNorUseCasesTest {
    private lateinit var env: TestBackend
    private lateinit var repository: PelteNorRepository
    private val keyValueStore = MemoryKeyValueStore()
    /**
     * Records review gate calls in order: "handle" for handleTrigger and "reset" for
     * resetReviewTrigger.
     */
    private val triggers = mutableListOf<String>()
    private val reviewGate = object : ReviewGate {
        override suspend fun onScreen(screen: Tracker.Screen) = Unit
        override suspend fun onEvent(event: TrackingEvent) = Unit
        override suspend fun handleTrigger(reviewTrigger: ReviewGate.ReviewTrigger) { triggers += "handle" }
        override suspend fun resetReviewTrigger(trigger: ReviewGate.ReviewTrigger) { triggers += "reset" }
        override suspend fun markReviewRequested() = Unit
    }

    /** A JPEG header followed by what the stand-in reads as printed on the receipt. */
    private val receipt = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) +
        "STORE=poi-soundwave;AMOUNT=12.34;DATE=2026-01-31;TIME=14:05".toByteArray()

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
        repository = PelteNorRepository(env.client, APP_TOKEN, env.baseUrl)
    }

    @After
    fun stop() = env.stop()

    /**
     * Stops at the first emission that is not Loading, whether that is a Success or an Error.
     */
    private fun scan(image: ByteArray) = runBlocking {
        PostAndPollPelteNorUseCase(repository, true, true, false, true, retryDelayMs = 1000)
            .apply { setImage(image); setCropped(true) }
            .observe().first { it !is Resource.Loading }
    }

    private fun complete(id: String, amount: Float?) = runBlocking {
        PostPelteNorCompletionUseCase(repository, UserLevelRepository(env.client, env.baseUrl), keyValueStore, reviewGate)
            .apply { setId(id); setCompletion(PostPelteNorCompletion("poi-soundwave", amount, "2026-01-31", "14:05")) }
            .observe().first { it !is Resource.Loading }
    }

    @Test
    fun uploadIsPolledUntilReadAndAnEditedAmountEarnsItsPoints() {
        // The backend gives one pending answer before the final one, so one pending poll plus one
        // finished poll makes the two GET requests checked below.
        env.backend.settings.receiptPendingPolls = 1
        val scanned = scan(receipt) as Resource.Success
        val upload = env.backend.requestsTo("/user/peltenor", "POST").single()
        // ISO-8859-1 maps every byte to exactly one char, so the multipart body's binary bytes
        // decode without loss and the filename can be searched for.
        assertTrue(upload.query!!.contains("isCropped=true") && String(upload.body, Charsets.ISO_8859_1).contains("filename=image.jpeg"))
        assertEquals(2, env.backend.requestsTo("/result", "GET").size)
        with(scanned.data) {
            assertEquals(PollProgress.Completed, pollPelteNorResponse.progress)
            assertEquals("SoundWave", pollPelteNorResponse.result?.poi?.name)
            assertEquals(12.34f, pollPelteNorResponse.result?.amount)
            assertEquals(false, isPelteNorResultDateEnabled)
        }

        // The amount is edited from the scanned 12.34 to 20, and the points follow the edited
        // amount: 20.
        val completed = complete(scanned.data.postPelteNorResponse.id, 20f) as Resource.Success
        assertEquals(PelteNorAction.Transaction, completed.data.action)
        assertEquals(20, completed.data.points)
        // A completed transaction leaves the help screen flag false and calls handleTrigger
        // exactly once.
        assertEquals(false, keyValueStore.getBoolean("pelteNorHelpScreenRequired"))
        assertEquals(listOf("handle"), triggers)
    }

    @Test
    fun duplicateInvalidAndUnclearReceiptsTakeTheirPaths() {
        // Submitted twice: the second completion is a DuplicateBon error.
        val id = (scan(receipt) as Resource.Success).data.postPelteNorResponse.id
        // The first completion's result is not checked; only the repeat's result is.
        complete(id, 12.34f)
        val duplicate = complete(id, 12.34f) as Resource.Error
        assertEquals(PelteNorErrorCode.DuplicateBon, duplicate.fromNameOrNone())

        // A photo the backend cannot read polls as an Error (the invalid-result screen).
        val unreadable = scan("not a photo".toByteArray()) as Resource.Success
        // The scan itself succeeds; the failure to read the photo shows only in the poll progress.
        assertEquals(PollProgress.Error, unreadable.data.pollPelteNorResponse.progress)

        // Without an amount the backend asks for clarification, and the help screen is flagged.
        val another = (scan(receipt + " 2".toByteArray()) as Resource.Success).data.postPelteNorResponse.id
        // The extra bytes make this upload differ from the receipt already completed above. A null
        // amount then leads to Clarification.
        assertEquals(PelteNorAction.Clarification, (complete(another, null) as Resource.Success).data.action)
        assertEquals(true, keyValueStore.getBoolean("pelteNorHelpScreenRequired"))
        // The clarification path resets the review trigger instead of handling it.
        assertEquals("reset", triggers.last())
    }
}
