package app.analytics3

import Ca.a_2
import Ca.b_2
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

/**
 * Created once on first use; the second null check inside the lock stops two threads both creating
 * an instance.
 */
val a_2.analytics: FirebaseAnalytics
    get() = instance ?: synchronized(lock) {
        instance ?: FirebaseAnalytics.getInstance(b_2.a(a_2.a).k()).also { instance = it }
    }
