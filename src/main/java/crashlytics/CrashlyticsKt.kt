/*
 * Adds a crashlytics extension on Firebase returning the shared FirebaseCrashlytics instance.
 */
package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
