/*
 * Builds the opening hours subtitle: a bold open or closed word, a dot separator and the live
 * info, then any special day note on a second line.
 */
package app.poi.format

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.core.ui.StringIds
import openinghours3.LiveOpeningHours

/**
 * "Open · Open until 20:00" with the status in bold; a special day's note follows on its own line.
 */
@Composable
fun buildSubtitle(liveOpeningHours: LiveOpeningHours, style: TextStyle): AnnotatedString {
    // Resolved before buildAnnotatedString because stringResource is composable and the builder
    // lambda is not.
    val status = stringResource(if (liveOpeningHours.isOpen) StringIds.openingStatusOpen else StringIds.openingStatusClosed)
    return buildAnnotatedString {
        withStyle(style.toSpanStyle().copy(fontWeight = FontWeight.Bold)) { append(status) }
        withStyle(style.toSpanStyle()) {
            append(" · ")
            append(liveOpeningHours.additionalInfo)
            // With status Closed, info "Opens at 9" and note "Holiday", the text is "Closed ·
            // Opens at 9\nHoliday", and the note keeps the regular style; a null note adds
            // nothing.
            liveOpeningHours.specialDayInfo?.let {
                append("\n")
                append(it)
            }
        }
    }
}
