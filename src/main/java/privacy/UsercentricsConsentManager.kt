package privacy

import android.app.Activity
import android.content.Context
import app.consent.ConsentManagerWithActivity
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * ConsentManager over the Usercentrics consent SDK: consent is required while the SDK asks for it,
 * and is collected through the SDK's first-layer banner.
 */
class UsercentricsConsentManager(
    context: Context,
    options: UsercentricsOptions,
) : ConsentManagerWithActivity {

    init {
        Usercentrics.initialize(context, options)
    }

    override suspend fun isConsentRequired(): Boolean = suspendCoroutine { continuation ->
        Usercentrics.isReady(
            onSuccess = { continuation.resume(it.shouldCollectConsent) },
            onFailure = { continuation.resumeWithException(it) },
        )
    }

    override fun collectConsent(activity: Activity, onCollectConsent: () -> Unit) {
        UsercentricsBanner(activity).showFirstLayer { onCollectConsent() }
    }
}
