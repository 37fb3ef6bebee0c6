package app.notifications

import app.contacts.ContactFieldBridge
import app.core.AppLogger
import app.core.KeyValueStore
import app.session.TrackingController
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.seconds

internal class NotificationRepositoryImpl(
    private val notificationManager: ContactFieldBridge,
    private val keyValueStore: KeyValueStore,
) :
    TrackingController {

    /**
     * A missing stored value counts as not incognito, because only an explicit true matches.
     */
    private var isIncognito: Boolean
        get() = (keyValueStore.getBoolean(KEY_INCOGNITO) == true)
        set(value) {
            keyValueStore.put(KEY_INCOGNITO, value)
        }

    /**
     * Leaves incognito mode and sends the cached push token and contact again.
     */
    override fun reset() {
        // Cleared first, so later update and saveToken calls send their values again.
        isIncognito = false

        // Restore cached user attributes
        val tmpPushToken = keyValueStore.get(KEY_PUSH_TOKEN)
        if (tmpPushToken != null) {
            // Not awaited. The cached value only changes on success, so a later call with the same
            // value still resends after a failure.
            notificationManager.setAttribute(tmpPushToken) { failed ->
                if (!failed) {
                    pushToken = tmpPushToken
                }
            }
        }

        val tmpMemberId = keyValueStore.getString(KEY_MEMBER_ID)
        if (tmpMemberId != null) {
            notificationManager.setTag(tmpMemberId) { failed ->
                if (!failed) {
                    contact = tmpMemberId
                }
            }
        }
    }

    /**
     * Resets the notification manager and forgets the stored contact.
     */
    override fun stop() {
        notificationManager.reset()
        keyValueStore.put(KEY_MEMBER_ID, null)
        contact = null
    }

    /**
     * Stores the push token and sends it only if the user is not in incognito
     * and the token changed. See [TrackingController.reset], [TrackingController.clear]
     */
    override suspend fun update(value: Any) {
        // Persisted before the incognito check, so reset() can send it later.
        keyValueStore.put(KEY_PUSH_TOKEN, value)
        if (isIncognito) {
            return
        }
        // Skips sending only when the in-memory copy matches. That copy starts as null in each
        // process, so the first call always sends.
        if (pushToken == value) return
        try {
            // Waits at most 2 seconds. A timeout or failed callback is logged and swallowed, and
            // the persisted value stays for reset().
            withTimeout(2.seconds) {
                suspendCancellableCoroutine { continuation ->
                    notificationManager.setAttribute(value) { failed ->
                        if (failed) {
                            continuation.resumeWithException(Throwable("Could not set push token"))
                        } else {
                            pushToken = value
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppLogger.error(e)
        }
    }

    /**
     * Stores the contact and sends it only if the user is not in incognito
     * and the contact changed. See [TrackingController.reset], [TrackingController.clear]
     */
    override suspend fun saveToken(value: String) {
        keyValueStore.put(KEY_MEMBER_ID, value)
        if (isIncognito) {
            return
        }
        if (contact == value) return

        try {
            withTimeout(2.seconds) {
                suspendCancellableCoroutine { continuation ->
                    notificationManager.setTag(value) { failed ->
                        if (failed) {
                            continuation.resumeWithException(Throwable("Could not set contact"))
                        } else {
                            contact = value
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppLogger.error(e)
        }
    }

    override fun clear() {
        notificationManager.flush()
        notificationManager.reset()

        // Unlike stop(), the stored contact and push token are kept, so reset() can restore them.
        isIncognito = true
        contact = null
        pushToken = null
    }

    companion object {
        private const val KEY_PUSH_TOKEN = "notifications_push_token"
        private const val KEY_MEMBER_ID = "notifications_contact"

        private const val KEY_INCOGNITO = "notifications_incognito"

        /**
         * Companion fields are shared by every instance and are never persisted.
         */
        private var contact: String? = null

        private var pushToken: Any? = null
    }
}
