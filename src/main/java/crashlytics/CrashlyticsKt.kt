package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import firebase.FirebaseEntry

/**
 * The receiver is unused; every access returns the shared FirebaseCrashlytics instance.
 */
val FirebaseEntry.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
