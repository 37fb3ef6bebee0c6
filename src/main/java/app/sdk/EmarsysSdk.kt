package app.sdk

import com.emarsys.Emarsys

/**
 * The app's access to the messaging SDK's contact: the contact itself (a tag under a contact
 * field id) and the contact's push token. Each callback receives the SDK's error, or null.
 */
object EmarsysSdk {

    fun reset() = Emarsys.clearContact(null)

    fun setTag(contactFieldId: Int, value: String, onCompleted: (Throwable?) -> Unit) =
        Emarsys.setContact(contactFieldId, value) { onCompleted(it) }

    fun contactFields() = ContactFields

    object ContactFields {
        fun flush() = Emarsys.push.clearPushToken(null)

        fun setAttribute(value: String, onCompleted: (Throwable?) -> Unit) =
            Emarsys.push.setPushToken(value) { onCompleted(it) }
    }
}
