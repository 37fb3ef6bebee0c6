/*
 * Tracks a code scanner error, sending a null message as an empty ITEM_NAME.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class CodeScannerError(message: String?)
    : AbstractTrackingEvent(
    "android_code_scanner_error",
    params = mapOf("ITEM_NAME" to (message ?: ""))
)
