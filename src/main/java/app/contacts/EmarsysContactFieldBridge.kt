/*
 * Implements the bridge by forwarding each call to EmarsysSdk. Both setters turn the SDK's
 * optional throwable into the error flag, which is true only when a throwable was passed.
 */
package app.contacts

import app.sdk.EmarsysSdk
import app.settings.AppSettings

public class EmarsysContactFieldBridge : ContactFieldBridge {

    override fun reset() {
        EmarsysSdk.reset()
    }

    override fun flush() {
        EmarsysSdk.contactFields().flush()
    }

    override fun setTag(value: String, onCompletion: (error: Boolean) -> Unit) {
        // The tag is written to the field id that AppSettings returns at call time.
        EmarsysSdk.setTag(AppSettings.tagFieldId(), value) { throwable ->
            onCompletion(throwable != null)
        }
    }

    override fun setAttribute(value: Any, onCompletion: (error: Boolean) -> Unit) {
        // Any value is sent in its toString form.
        EmarsysSdk.contactFields().setAttribute(value.toString()) { throwable ->
            onCompletion(throwable != null)
        }
    }

    public companion object
}
