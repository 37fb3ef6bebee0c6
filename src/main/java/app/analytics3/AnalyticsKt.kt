/*
 * Exposes a lazily created FirebaseAnalytics through double-checked locking on a volatile field,
 * so concurrent first reads build only one.
 */
package app.analytics3

import com.google.firebase.Firebase
import com.google.firebase.app
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

val Firebase.analytics: FirebaseAnalytics
    get() = instance ?: synchronized(lock) {
        instance ?: FirebaseAnalytics.getInstance(Firebase.app.applicationContext).also { instance = it }
    }
