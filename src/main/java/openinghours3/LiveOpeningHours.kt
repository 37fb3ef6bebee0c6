/*
 * Result of a live check: open flag, status sentence and optional special-day text.
 */
package openinghours3

data class LiveOpeningHours(
    val isOpen: Boolean,
    val additionalInfo: String,
    val specialDayInfo: String?
)
