package app.testing

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.core.CachePolicy
import app.core.KeyValueStore
import app.deals.DealRepository
import app.event.EventTracker
import app.session.TrackingController
import tracking.Screen

/** Test doubles that several use-case tests share. */

class MemoryKeyValueStore : KeyValueStore {
    val values = mutableMapOf<String, Any?>()
    override fun <T> put(key: String, value: T) { values[key] = value }
    override fun putAll(values: Map<String, Any?>) { this.values.putAll(values) }
    override fun getString(key: String) = values[key] as String?
    override fun getInt(key: String) = values[key] as Int?
    override fun getLong(key: String) = values[key] as Long?
    override fun getBoolean(key: String) = values[key] as Boolean?
    override fun get(key: String) = values[key]
}

/** Keeps the provider events it is given; the other calls do nothing. */
class RecordingEventTracker : EventTracker {
    val events = mutableListOf<TrackingEvent>()
    override fun trackProviderEvent(event: TrackingEvent) { events += event }
    override fun trackEvent(event: EventItemPresented) {}
    override fun startSession() {}
    override fun endSession() {}
    override fun trackScreen(screen: Screen) {}
    override fun setUserId(id: String) {}
    override fun setUserProperty(userProperty: EventParameter) {}
    override suspend fun flushEvents() {}
}

/** Push notifications that only note whether they were stopped. */
class RecordingPush : TrackingController {
    var stopped = false
    override suspend fun update(value: Any) {}
    override suspend fun saveToken(value: String) {}
    override fun stop() { stopped = true }
    override fun reset() {}
    override fun clear() {}
}

/** A deal source for use cases that hold one but do not call it in the test. */
object UnusedDeals : DealRepository {
    override fun getDealSources() = error("unused")
    override suspend fun getDealDetail(id: String, source: CachePolicy) = error("unused")
    override suspend fun getDeals(source: CachePolicy, promoCode: String?) = error("unused")
    override suspend fun getDeal(id: String) = error("unused")
    override suspend fun prefetch() = Unit
}
