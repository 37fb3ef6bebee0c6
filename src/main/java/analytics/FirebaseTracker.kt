/*
 * Sends screen views, provider events and user properties to Firebase Analytics, and turns
 * Analytics and Crashlytics collection on or off with the session. Firebase is initialized when
 * the tracker is built. The Analytics and Crashlytics instances are fetched lazily on first use,
 * so every tracking call runs after that initialization. Item-presented events and user ids are
 * ignored.
 */
package analytics

import android.content.Context
import analytics.event.EventItemPresented
import androidx.core.os.bundleOf
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import tracking.Tracker

internal class FirebaseTracker(context: Context) : Tracker {

    /**
     * This block runs before any method can read the lazy instances, so Firebase is always set up
     * before Analytics or Crashlytics is first fetched.
     */
    init {
        // Initialize Firebase.
        FirebaseApp.initializeApp(context)
    }

    private val analyticsLazy: Lazy<FirebaseAnalytics> = lazy { createAnalytics() }
    private val crashlyticsLazy: Lazy<FirebaseCrashlytics> = lazy { createCrashlytics() }

    private fun createAnalytics(): FirebaseAnalytics {
        return Firebase.analytics
    }

    private fun createCrashlytics(): FirebaseCrashlytics {
        return Firebase.crashlytics
    }

    private val analytics: FirebaseAnalytics by analyticsLazy
    private val crashlytics: FirebaseCrashlytics by crashlyticsLazy
    private val extraParams = mutableMapOf<String, Any>()

    /**
     * Starting a session turns collection on for both services, and ending it turns collection off
     * again.
     */
    override fun startSession() {
        analytics.setAnalyticsCollectionEnabled(true)
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    override fun endSession() {
        analytics.setAnalyticsCollectionEnabled(false)
        crashlytics.setCrashlyticsCollectionEnabled(false)
    }

    override fun trackScreen(screen: Tracker.Screen) {
        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screen.name)
        )
    }

    /**
     * Each parameter pair becomes one bundle entry under the same key; bundleOf throws
     * IllegalArgumentException for a value of a type a Bundle cannot hold.
     */
    override fun trackProviderEvent(event: TrackingEvent) {
        analytics.logEvent(
            event.name,
            bundleOf(*event.params.toList().toTypedArray())
        )
    }

    override fun trackEvent(event: EventItemPresented) {
        // NO OP
    }

    override fun setUserId(id: String) {
        // NO OP
    }

    override fun setUserProperty(userProperty: EventParameter) {
        analytics.setUserProperty(userProperty.name, userProperty.value)
    }
}
