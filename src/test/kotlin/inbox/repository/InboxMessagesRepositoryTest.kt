/*
 * Tests InboxMessagesRepository over a new SqlDatabase and InboxRepositoryImpl, which reads the
 * SDK's shared messageInbox. Each test seeds that inbox with built messages, calls fetchMessages,
 * and checks both the returned result and the rows in inboxDao, so the returned list and the
 * stored state are verified separately. Koin is started for each test with only a LogWriter and
 * stopped after it.
 */
package inbox.repository

import androidx.test.core.app.ApplicationProvider
import app.core.CachePolicy
import app.core.appContext
import app.database.SqlDatabase
import app.database.createDriver
import app.inbox.model.InboxMessage.MessageFlag
import app.core.LoggerHolder
import app.inbox2.InboxRepositoryImpl
import co.touchlab.kermit.LogWriter
import com.emarsys.Emarsys
import com.emarsys.mobileengage.api.action.OpenExternalUrlActionModel
import com.emarsys.mobileengage.api.inbox.Message
import java.net.URL
import kotlin.time.Clock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The inbox repository over the SDK access (InboxRepositoryImpl on the SDK stand-in) and the local database. */
@RunWith(RobolectricTestRunner::class)
class InboxMessagesRepositoryTest {
    private lateinit var db: SqlDatabase
    private lateinit var repository: InboxMessagesRepository
    /** Epoch seconds, as the SDK's Message.receivedAt counts. */
    private val now = Clock.System.now().epochSeconds

    /**
     * Builds an SDK message whose fields derive from the id: for "old" the collapse id is
     * "ext-old", which the repository exposes as externalId, and its single open-URL action's URL
     * becomes the action link checked below.
     */
    private fun message(id: String, receivedAt: Long, tags: List<String>? = null) = Message(
        id = id, campaignId = "c-$id", collapseId = "ext-$id", title = "Title $id", body = "Body $id",
        imageUrl = null, receivedAt = receivedAt, updatedAt = null, expiresAt = null, tags = tags,
        properties = null,
        actions = listOf(OpenExternalUrlActionModel("a1", "Open", URL("https://example.com/$id"))),
    )

    @Before
    fun setUp() {
        // AppLogger (the tag sync's log lines) takes its writer from Koin, as in the app.
        startKoin { modules(module { single<LogWriter> { LoggerHolder.getLogger() } }) }
        appContext = ApplicationProvider.getApplicationContext()
        db = SqlDatabase(createDriver())
        // The SDK inbox object outlives a single test, so its messages and failure are reset here;
        // otherwise one test's seeded messages or forced failure would carry into the next.
        Emarsys.messageInbox.messages.clear()
        Emarsys.messageInbox.failure = null
        repository = InboxMessagesRepository(db, InboxRepositoryImpl(), Clock.System)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun fetchMapsSdkMessagesNewestFirstStoresThemAndDropsThoseTheSdkNoLongerHas() = runBlocking {
        Emarsys.messageInbox.messages += message("old", now - 5_000, tags = listOf("seen"))
        Emarsys.messageInbox.messages += message("new", now - 1_000)

        // Received 1,000 s ago is newer than 5,000 s ago, so "new" comes first; the "seen" tag on
        // "old" turns into its seen flag.
        val result = repository.fetchMessages(CachePolicy.Default)

        assertEquals(listOf("new", "old"), result.messages.map { it.messageId })
        val old = result.messages[1]
        assertTrue(old.seen)
        assertEquals("ext-old", old.externalId)
        assertEquals("https://example.com/old", old.actions.actions.single().link)
        assertEquals(setOf("new", "old"), db.inboxDao.getAll().map { it.messageId }.toSet())

        // Once the SDK no longer lists "old", the next fetch removes its stored row rather than
        // keeping it.
        Emarsys.messageInbox.messages.removeAll { it.id == "old" }
        repository.fetchMessages(CachePolicy.Default)
        assertEquals(listOf("new"), db.inboxDao.getAll().map { it.messageId })
    }

    @Test
    fun aStoredMessageReceivedMoreThan60DaysAgoIsStoredAsDeletedAtTheNextFetch() = runBlocking {
        Emarsys.messageInbox.messages += message("recent", now - 59 * 86_400)
        Emarsys.messageInbox.messages += message("old", now - 61 * 86_400)
        // 59 days is 5,097,600 s and 61 days is 5,270,400 s before now; this first fetch stores
        // both, and only the second fetch's result and rows are checked.
        repository.fetchMessages(CachePolicy.Default)

        val result = repository.fetchMessages(CachePolicy.Default)

        assertEquals(listOf("recent"), result.messages.map { it.messageId })
        assertTrue(db.inboxDao.getById("old")!!.deleted)
    }

    @Test
    fun sdkFailureFallsBackToStoredMessagesFlaggedStale() = runBlocking {
        Emarsys.messageInbox.messages += message("m1", now)
        repository.fetchMessages(CachePolicy.Default)

        Emarsys.messageInbox.failure = IllegalStateException("unreachable")
        // With the failure set, the SDK read fails and the result is the row stored by the
        // previous fetch, marked staleData.
        val result = repository.fetchMessages(CachePolicy.Default)

        assertTrue(result.staleData)
        assertEquals(listOf("m1"), result.messages.map { it.messageId })
    }

    @Test
    fun openedAndDeletedTagsAreKeptLocallyAndSentToTheSdkOnTheNextFetch() = runBlocking {
        Emarsys.messageInbox.messages += message("m1", now - 1_000)
        Emarsys.messageInbox.messages += message("m2", now)
        repository.fetchMessages(CachePolicy.Default)

        repository.tagMessage("m1", MessageFlag.Opened)
        repository.tagMessage("m2", MessageFlag.Deleted)
        // Tags take effect locally at once: m1 reads as opened and a Cache fetch already leaves
        // out the deleted m2.
        assertTrue(repository.getMessage("m1").opened)
        assertEquals(listOf("m1"), repository.fetchMessages(CachePolicy.Cache).messages.map { it.messageId })

        // This Default fetch sends the tags to the SDK: m1 gets "opened" and m2 gets "deleted". m2
        // stays as a row flagged deleted, while only m1 is returned.
        val result = repository.fetchMessages(CachePolicy.Default)

        assertEquals(listOf("m1"), result.messages.map { it.messageId })
        assertTrue(result.messages.single().opened)
        val sdkTags = Emarsys.messageInbox.messages.associate { it.id to it.tags.orEmpty() }
        assertEquals(listOf("opened"), sdkTags["m1"])
        assertEquals(listOf("deleted"), sdkTags["m2"])
        assertTrue(db.inboxDao.getById("m2")!!.deleted)
        assertFalse(db.inboxDao.getById("m1")!!.deleted)
    }
}
