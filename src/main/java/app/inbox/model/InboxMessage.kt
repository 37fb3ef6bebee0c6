/*
 * Holds one inbox message with its read-state flags, optional voucher and deal carousel, and
 * formats when it was received. formatReceivedAt takes the current time from the Clock registered
 * with ModuleProvider and converts both instants to Berlin local date-times. It then shows a clock
 * time, a weekday label or a day and month, depending on the message's age and on whether the
 * language settings report the DACH region.
 */
package app.inbox.model

import app.core.LanguageSettings
import app.core.berlinTimeZone
import app.deals.adapter.MessageActions
import app.di.ModuleProvider
import app.search4.DealSearchFilters
import dateutil.isSameDate
import dateutil.padTwoDigits
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.get

data class InboxMessage(
    val messageId: String,
    val title: String,
    val body: String,
    val receivedAt: Long = 0L,
    val deleted: Boolean = false,
    val seen: Boolean = false,
    val opened: Boolean = false,
    val imageUrl: String? = null,
    val updatedAt: Long = 0L,
    val actions: MessageActions = MessageActions(listOf()),
    val externalId: String? = null,
    val voucher: Voucher? = null,
    val dealCarousel: DealCarousel? = null
) {
    enum class MessageFlag {
        Seen, Deleted, Opened;
    }

    data class DealCarousel(
        val title: String,
        val deeplink: String,
        val searchFilters: DealSearchFilters
    )

    data class Voucher(
        val title: String,
        val code: String,
        val termsOfUse: String?
    )

    data class MessageAction(val title: String, val link: String)

    fun formatReceivedAt(): String {
        val now = ModuleProvider.get<Clock>().now()
        /**
         * receivedAt is read as epoch seconds, so the default 0 lands in 1970 and falls through to
         * the day and month branch.
         */
        val then = Instant.fromEpochSeconds(receivedAt)
        val timeZone = TimeZone.berlinTimeZone()
        val nowLocalDateTime = now.toLocalDateTime(timeZone)
        val thenLocalDateTime = then.toLocalDateTime(timeZone)

        val sameDate = nowLocalDateTime.isSameDate(thenLocalDateTime)

        return if (sameDate) {
            val h = thenLocalDateTime.hour
            val min = thenLocalDateTime.minute
            // The DACH region gets 24-hour time; elsewhere 12-hour applies, so hour 0 shows "12:xx
            // am", hour 12 shows "12:xx pm" and 13:05 shows "01:05 pm".
            if (LanguageSettings.hasDachRegion()) {
               "${h.padTwoDigits()}:${min.padTwoDigits()}"
            } else if (h >= 12) {
               "${(if (h > 12) h - 12 else h).padTwoDigits()}:${min.padTwoDigits()} pm"
            } else {
                "${(if (h == 0) 12 else h).padTwoDigits()}:${min.padTwoDigits()} am"
            }
        } else {
            val duration = now - then
            // Elapsed time decides here, not calendar days: a message from yesterday, or from up
            // to just under seven days ago, shows a weekday label.
            if (duration < 7.toDuration(DurationUnit.DAYS)) {
                // The dayOfWeek ordinal runs from Monday=0 to Sunday=6, matching the order of
                // weekdays; the first label of each pair is used for DACH and the second
                // otherwise.
                val weekday = weekdays[thenLocalDateTime.dayOfWeek.ordinal]
                if (LanguageSettings.hasDachRegion()) weekday.first else weekday.second
            } else {
                "${thenLocalDateTime.dayOfMonth.padTwoDigits()}${if (LanguageSettings.hasDachRegion()) "." else "/"}${thenLocalDateTime.monthNumber.padTwoDigits()}"
            }
        }
    }

}
