/*
 * Signs a user in on the test backend, seeds local state and runs SignOutUseCase to its last
 * emission. The seeded state is two preference keys, one queued analytics event in an in-memory
 * database, and user settings with push consent granted. Afterwards the credentials must belong to
 * a different account and carry no access token and no e-mail. Push must be stopped and consent
 * back at Undefined with auto-detection kept, the promo code removed while the boolean flag
 * survives, and the event queue empty.
 */
package app.user.usecase

import account.UserSettingsRepository
import app.core.CachePolicy
import app.core.Resource
import app.core.SharedPreferencesStore
import app.database.SqlDatabase
import app.database.StoreDatabase.EventQueueDao.EventQueueItem
import app.database.createDriver
import app.http.AnonymousUsers
import app.http.TestBackend
import app.inbox.model.InboxMessage
import app.messages.MessageRepository
import app.user.model.StoreUserSettings
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.testing.RecordingPush

/** Logout: the signed-in session is replaced by a new anonymous account and the user's local data is cleared. */
@RunWith(RobolectricTestRunner::class)
class SignOutUseCaseTest {
    private lateinit var env: TestBackend

    /**
     * Keeps the settings in memory, so the test can read what the use case wrote back.
     */
    private class Settings(var stored: StoreUserSettings) : UserSettingsRepository {
        override suspend fun getUserSettings() = stored
        override suspend fun updateUserSettings(userSettings: StoreUserSettings) { stored = userSettings }
    }

    /**
     * The sync and tag calls do nothing, while fetchMessages and getMessage throw; a sign-out that
     * reads messages would fail the test.
     */
    private object Inbox : MessageRepository {
        override suspend fun fetchMessages(source: CachePolicy) = error("unused")
        override suspend fun syncMessages() {}
        override suspend fun getMessage(messageId: String) = error("unused")
        override suspend fun tagMessage(messageId: String, tag: InboxMessage.MessageFlag) {}
        override suspend fun untagMessage(messageId: String, tag: InboxMessage.MessageFlag) {}
    }

    @Before
    fun setUp() { env = TestBackend().start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun `sign-out swaps the session for a new anonymous account and clears the user's data`() = runBlocking {
        env.signIn("anna@example.com")
        val signedIn = env.auth.credentials!!
        // One key must be removed by sign-out; the other must keep its value.
        val store = SharedPreferencesStore().apply { put("promoCode", "PASS2026"); put("pelteNorHelpScreenRequired", false) }
        val database = SqlDatabase(createDriver())
        // One queued event that sign-out must remove.
        database.eventQueueDao.insert(EventQueueItem("e1", "{}", 1, 0))
        // Consent starts as Granted, so the reset to Undefined below is visible.
        val settings = Settings(StoreUserSettings(true, "Granted", "OnSite", null, "Granted", 1, false))
        val push = RecordingPush()

        val result = SignOutUseCase(env.auth, AnonymousUsers(env), store, database, settings, push, Inbox).observe().last()

        assertTrue(result.toString(), result is Resource.Success)
        val anonymous = env.auth.credentials!!
        assertNotEquals(signedIn.loyaltyAccountId, anonymous.loyaltyAccountId)
        assertNull(anonymous.accessToken)
        assertNull(anonymous.email)
        assertTrue(push.stopped)
        assertEquals("Undefined", settings.stored.pushNotificationUsageConsent)
        // Auto-detection was true before sign-out and must stay true; only the consent is reset.
        assertTrue(settings.stored.autoDetectionActivated)
        assertNull(store.getString("promoCode"))
        // This flag keeps the value stored above through sign-out.
        assertEquals(true, store.getBoolean("pelteNorHelpScreenRequired"))
        assertEquals(emptyList<EventQueueItem>(), database.eventQueueDao.getUndispatched(Long.MAX_VALUE))
    }
}
