// Stand-in for the Usercentrics consent SDK, a closed vendor SDK that no registry serves. Written for
// this project from the calls its code makes; not the vendor's code. It keeps the consent state in
// memory: consent is required until the first-layer banner has been shown once, which here records
// the user's consent at once instead of showing the vendor's dialog.
package com.usercentrics.sdk

import android.app.Activity
import android.content.Context
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

class UsercentricsOptions(val settingsId: String, val loggerLevel: UsercentricsLoggerLevel)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean)

object Usercentrics {
    var options: UsercentricsOptions? = null
        private set

    /** Whether the user has given consent through the banner. */
    var consentCollected = false

    fun initialize(context: Context, options: UsercentricsOptions) {
        this.options = options
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (Throwable) -> Unit) {
        if (options == null) onFailure(IllegalStateException("Usercentrics is not initialized"))
        else onSuccess(UsercentricsReadyStatus(shouldCollectConsent = !consentCollected))
    }
}

class UsercentricsBanner(private val activity: Activity) {
    fun showFirstLayer(callback: () -> Unit) {
        Usercentrics.consentCollected = true
        callback()
    }
}
