/*
 * Records analytics events and routes each kind to its destination. Item-presented events go to a
 * batching queue. Provider events are passed to the wrapped tracker and, when they target the
 * backend, are saved in the database event queue and uploaded as one JSON POST. trackProviderEvent
 * runs trackInternal on a background scope, which inserts a row and then calls dispatchEventQueue,
 * and flushEvents runs the same dispatch on demand. trackScreen remembers the last screen so later
 * item-presented events without a screen can use it, while session and user-property calls go
 * straight to the wrapped tracker.
 */
package tracking2

import account.AuthRepository
import account.UserSettingsRepository
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.core.AppLogger
import app.core.randomUuid
import app.event.EventTracker
import analytics.event.EventItemPresented
import app.plugin.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.core.http.HttpException
import app.core.http.json
import app.core.http.markAutoAuth
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.database.StoreDatabase
import app.database.StoreDatabase.EventQueueDao.EventQueueItem
import tracking.Tracker
import app.tracking.model.TrackingRequestBody
import app.tracking.model.TrackingRequestBody.Event
import app.user.UserHelper

/**
 * Manages storing and querying event tracking records and
 * dispatching them to existing trackers.
 */
class TrackingRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String,
    private val database: StoreDatabase,
    private val tracker: Tracker,
) : EventTracker, Tracker, KoinComponent {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later trackProviderEvent
     * calls still run; the IO dispatcher suits the database and network work.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val eventQueue = database.eventQueueDao
    private val batcher = ItemPresentedEventQueue(tracker, scope)

    /**
     * The settings repository is looked up through Koin on first use rather than at construction.
     */
    private val analyticsSettingsLazy = lazy {
        get<UserSettingsRepository>()
    }
    private suspend fun isAppAnalyticsEnabled(): Boolean =
        analyticsSettingsLazy.value.getUserSettings().appAnalyticsEnabled

    /**
     * Set only by trackScreen; trackEvent checks isInitialized before reading it.
     */
    private lateinit var screen: Tracker.Screen

    private fun eventLogMessage(event: TrackingEvent) =
        "TrackingRepository: Log event: ${event.name} with params ${event.params} and target ${event.targets}"

    private fun userPropertyLogMessage(userProperty: EventParameter) =
        "TrackingRepository: Log userProperty: ${userProperty.name} with value ${userProperty.value}"

    private fun screenLogMessage(screen: Tracker.Screen) =
        "TrackingRepository: Log screen view: ${screen.name}"

    override fun trackEvent(event: EventItemPresented) {
        // An event without its own screen name takes the last screen passed to trackScreen, or
        // none if trackScreen has never run.
        val updatedEvent = event.copy(screenName = event.screenName ?: if (::screen.isInitialized) screen else null)
        batcher.enqueue(updatedEvent)
    }

    override fun trackProviderEvent(event: TrackingEvent) {
        scope.launch {
            trackInternal(event)
        }
    }

    private suspend fun trackInternal(event: TrackingEvent) {
        // With analytics disabled the event is dropped entirely, for provider targets as well as
        // the backend.
        if (!isAppAnalyticsEnabled()) return
        AppLogger.info { eventLogMessage(event) }

        val includesMoodMediaEventsTarget = event.targets.contains(TrackingProvider.Backend)
        val includesEmarsys = event.targets.contains(TrackingProvider.Emarsys)
        val includesProviderAnalytics =
            event.targets.contains(TrackingProvider.Firebase) || includesEmarsys
        // Either provider target sends the event to the wrapped tracker, whether or not the
        // backend target is also present.
        if (includesProviderAnalytics) {
            tracker.trackProviderEvent(event)
        }
        if (!includesMoodMediaEventsTarget) return

        val authRepository = get<AuthRepository>()
        // Without an access token the backend event is discarded, not queued for later.
        if (authRepository.getCredentials()?.accessToken.isNullOrBlank()) return
        // Every parameter value is turned into a string with toString, so an Int 3 is sent as "3".
        val event = Event(
            name = event.name,
            parameters = event.params.map { (key, value) ->
                Event.Parameter(key = key, value = value.toString())
            },
            timestamp = Clock.System.now().toEpochMilliseconds(),
        )
        val queueItem = EventQueueItem(
            id = randomUuid(),
            serializedEvent = json.encodeToString(value = event),
            enqueueDate = Clock.System.now().toEpochMilliseconds(),
            dispatchDate = 0L,
        )
        // The row must be stored before dispatching so that getUndispatched can include it in the
        // upload.
        eventQueue.insert(queueItem)

        // Each insert triggers an upload of the whole undispatched set, so events held back by an
        // earlier error are retried here.
        dispatchEventQueue()
    }

    private suspend fun uploadEventQueue(queueItems: List<EventQueueItem>) {
        // Rows whose JSON fails to decode, or decodes to null, are left out of the batch without
        // any log.
        val events = queueItems.mapNotNull { item ->
            runCatching {
                json.decodeFromString<Event?>(string = item.serializedEvent)
            }.getOrNull()
        }
        val request = TrackingRequestBody(events = events)
        val endpoint = "$baseUrl/v1_1/private/user/events"
        // When no row decodes, no request is sent and the method returns normally, so
        // dispatchEventQueue still clears the queue.
        if (request.events.isEmpty()) return

        HttpStatement(
            client = httpClient,
            builder = HttpRequestBuilder().apply {
                url(endpoint)
                markAutoAuth()
                contentType(ContentType.Application.Json)
                setBody(request)
                method = HttpMethod.Post
            },
        ).execute()
    }

    /**
     * Every normal return clears the queue. This includes the case where analytics is disabled or
     * the user is not authenticated and nothing was uploaded.
     */
    suspend fun dispatchEventQueue() {
        val currentInstant = Clock.System.now()
            .toEpochMilliseconds()

        try {
            if (isAppAnalyticsEnabled() && UserHelper.isUserAuthenticated()) {
                uploadEventQueue(
                    queueItems = eventQueue.getUndispatched(currentInstant),
                )
            }
        } catch (e: HttpException) {
            val statusCode = e.statusCode
            // Only statuses 400 through 599 return early and keep the queue; any other
            // HttpException status falls through to the clear below.
            if (statusCode in 400 until 600) {
                // Keep queued events on client and server errors
                return
            }
        } catch (e: Throwable) {
            // Failures that are not HttpException, such as I/O errors, are logged and keep the
            // queued rows for the next dispatch.
            AppLogger.warn(throwable = e) { "TrackingRepository: Could not dispatch event queue" }
            return
        }

        // Clear temporary storage
        eventQueue.clear()
    }

    override suspend fun flushEvents() {
        dispatchEventQueue()
    }

    override fun startSession() {
        tracker.startSession()
    }

    override fun endSession() {
        tracker.endSession()
    }

    override fun trackScreen(screen: Tracker.Screen) {
        AppLogger.info { screenLogMessage(screen) }
        // Stored before forwarding, so item-presented events tracked afterwards inherit this
        // screen.
        this.screen = screen

        tracker.trackScreen(screen = screen)
    }

    override fun setUserId(id: String) {
        // The id goes only to the batcher; the wrapped tracker never receives it from this class.
        batcher.dequeueIfTransient(id =id)
    }

    override fun setUserProperty(userProperty: EventParameter) {
        AppLogger.info { userPropertyLogMessage(userProperty) }

        // Forwarded without an analytics-enabled check, unlike trackInternal.
        tracker.setUserProperty(userProperty = userProperty)
    }

    companion object
}
