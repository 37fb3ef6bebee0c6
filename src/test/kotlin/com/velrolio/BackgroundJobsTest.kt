/*
 * Runs the background paths inside App's real setup: the push service, the prefetch worker, event
 * upload, the on-site status and the review link, all against the recorded backend. Each test
 * signs in first. Work that finishes off the test thread is checked with waitFor, which idles the
 * main looper and polls until a condition holds or 30 seconds pass. Dependencies come from the
 * global Koin instance through koin(), so the tests use the same instances the app does.
 */
package com.velrolio

import account.UserSettingsRepository
import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.location.Location
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.ui.isOnSite
import app.core.KeyValueStore
import app.event.EventTracker
import app.location.BaseUseCase
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.settle
import app.testing.AppDriver.tapIfShown
import androidx.test.core.app.ActivityScenario
import app.navigation5.AppNavigator
import com.emarsys.Emarsys
import com.google.firebase.messaging.RemoteMessage
import com.velrolio.notifications.FirebaseMessagingService
import com.velrolio.worker.PrefetchWorker
import app.brivaro.analytics.BrivaRoActivateSuccessEvent
import app.testing.AppTest
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The background jobs as the app joins them: App's Koin, the real service and worker, the backend stand-in. */
class BackgroundJobsTest : AppTest() {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        // Runs before each test, so every path here runs for a signed-in account.
        AppDriver.signIn()
    }

    @Test
    fun aPushMessageShowsOnTheChannelItNamesAndANewTokenIsCommitted() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)

        service.onMessageReceived(message("m1", "Late opening", "channel_id" to "shop"))
        // The second message names a channel id the app doesn't know; the assertion below expects
        // it to fall back to the "news" channel.
        service.onMessageReceived(message("m2", "New deals", "channel_id" to "unknown"))
        // Maps each shown notification's title to its channel id; associate keeps the last entry
        // if two notifications share a title.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .associate { it.extras.getString(NotificationCompat.EXTRA_TITLE) to it.channelId }
        assertEquals(mapOf("Late opening" to "shop", "New deals" to "news"), shown)

        service.onNewToken("token-1")
        // The token reaches Emarsys asynchronously, so it is polled, along with the contact field,
        // which should hold the signed-in account's email.
        waitFor { Emarsys.push.pushToken == "token-1" }
        waitFor { Emarsys.contactFieldValue == "anna@example.com" }
    }

    @Test
    fun thePrefetchWorkerRefreshesWhatItsRulesNameFromTheBackend() {
        backend.clearRequests()
        // WorkManager is a process-wide singleton that the first App of this test JVM set up, on that
        // test's (since removed) files: it is set up again for this test's App as App does it.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // KoinWorkerFactory builds PrefetchWorker from App's Koin definitions instead of by
        // reflection.
        WorkManager.initialize(app, androidx.work.Configuration.Builder().setWorkerFactory(org.koin.androidx.workmanager.factory.KoinWorkerFactory()).build())
        val request = OneTimeWorkRequest.Builder(PrefetchWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(request)

        // get() blocks on the future WorkManager returns; the loop ends once the work reports
        // SUCCEEDED, or fails at the deadline.
        waitFor { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
        // Signed in, the client calls public paths under private/.
        for (path in listOf("/deal", "/poi", "/teasers", "/openinghours", "/brands", "/filterItems", "/loyalty/level")) {
            // The path is also the failure message, so a failing run names the endpoint that was
            // never called with GET.
            assertTrue(path, backend.requestsTo(path, "GET").isNotEmpty())
        }
    }

    @Test
    fun aTrackedBackendEventIsUploadedWithItsParameters() {
        koin<EventTracker>().trackProviderEvent(BrivaRoActivateSuccessEvent("PASS2026"))

        // The upload is asynchronous, so the backend's events are polled before the single
        // matching one is read.
        waitFor { backend.events().any { it["name"]!!.jsonPrimitive.content == "brivaro_activate_success" } }
        val sent = backend.events().single { it["name"]!!.jsonPrimitive.content == "brivaro_activate_success" }
        // Parameters arrive as a JSON array of key/value objects; the pass code becomes the
        // item_id value.
        assertEquals("""[{"key":"item_id","value":"PASS2026"}]""", sent["parameters"].toString())
    }

    @Test
    fun aLocationOnSiteSetsTheOnSiteStatus() = runBlocking {
        val settings = koin<UserSettingsRepository>()
        // Location consent is set to Granted before the on-site status is updated.
        settings.updateUserSettings(settings.getUserSettings().copy(locationUsageConsent = "Granted"))
        val onSite = Location("gps").apply { latitude = 48.5352; longitude = 9.2810 }
        val setOnSiteStatus = koin<BaseUseCase>()

        // isOnSite decides from the coordinates alone; this point has to count as on site for the
        // assertion below to hold.
        setOnSiteStatus.setOnSite(onSite.isOnSite())
        // collect() suspends inside runBlocking until the observed flow completes, so the status
        // is read only after observe has finished.
        setOnSiteStatus.observe().collect()

        assertEquals("OnSite", settings.getUserSettings().onSiteStatus)
        // The entry is reported.
        waitFor { backend.events().any { it["name"]!!.jsonPrimitive.content == "geofence_enter" } }
    }

    @Test
    fun theFeedbackLinkRunsTheReviewFlow() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.settle()
            // Clears the notification consent prompt if it shows, so the link below is not opened
            // behind it.
            compose.tapIfShown("Notification consent decline")
            // A link opened from inside the app, as a teaser or web page opens one.
            scenario.onActivity { koin<AppNavigator>().navigateUri("velrolio://feedback") }

            // Tracked and noted (the review rules wait 14 days before the next one), then the store's review
            // asked (no store app here: its error is tracked).
            waitFor {
                // Polls until the review timestamp is stored and both event names have been
                // tracked; each tracked entry's first value is its event name.
                koin<KeyValueStore>().getLong("reviewRequestedTimeStamp") != null &&
                    Emarsys.trackedEvents.toList().map { it.first }.containsAll(listOf("ocm_dev_review_requested", "ocm_dev_android_review_info_error"))
            }
        }
    }

    /**
     * Every message carries title and body; with map +, an extra pair that repeats one of those
     * keys replaces its value.
     */
    private fun message(id: String, title: String, vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm").setMessageId(id).setData(mapOf("title" to title, "body" to "Text") + data).build()

    /**
     * Reified, so callers name the type without passing a class; the lookup uses the Koin instance
     * App started.
     */
    private inline fun <reified T : Any> koin(): T = KoinPlatform.getKoin().get()

    /**
     * Polls every 50 ms and idles the main looper each round so that posted work runs. The
     * deadline is checked only after the condition is false, so a condition that is already true
     * returns at once, and one still false after 30 000 ms fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
