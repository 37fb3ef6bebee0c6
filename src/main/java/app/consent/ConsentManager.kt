package app.consent

import android.app.Activity

/**
 * Tells whether the user still has to give consent before tracking and personalised content.
 */
interface ConsentManager {
    suspend fun isConsentRequired(): Boolean
}

/**
 * A ConsentManager whose consent dialog needs an activity to show on.
 */
interface ConsentManagerWithActivity : ConsentManager {
    fun collectConsent(activity: Activity, onCollectConsent: () -> Unit)
}

class ConsentRequiredException : Exception("Consent required")
