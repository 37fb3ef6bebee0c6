/*
 * Builds the subtitle line for live opening hours. It starts with the localised open or closed
 * status in bold, coloured by whether the place is open, then adds a bullet separator and the
 * additional info without a span style of their own.
 */
package Vf

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.core.ui.StringIds
import openinghours3.LiveOpeningHours
import theme.badgeBorder
import theme.errorVariantBackground

/**
 * Builds the subtitle [AnnotatedString] for a [LiveOpeningHours] item:
 * the coloured open/closed status, a bullet and the additional info.
 *
 * @param textStyle base style of the status text
 */
@Composable
fun LiveOpeningHours.buildSubtitle(textStyle: TextStyle): AnnotatedString {
    val statusText = if (isOpen) {
        stringResource(StringIds.openingStatusOpen)
    } else {
        stringResource(StringIds.openingStatusClosed)
    }

    return buildAnnotatedString {
        // pushStyle returns the index of the pushed style. Passing that index to pop closes this
        // style and any style pushed after it, so only the status text is bold and coloured.
        val statusStyleIndex = pushStyle(
            textStyle
                .copy(
                    color = if (isOpen) MaterialTheme.colorScheme.badgeBorder()
                            else MaterialTheme.colorScheme.errorVariantBackground,
                    fontWeight = FontWeight.Bold,
                ).toSpanStyle()
        )
        // The finally makes pop run even if append throws, so the builder's style stack is not
        // left open.
        try {
            append(statusText)
        } finally {
            pop(statusStyleIndex)
        }
        // This is appended after pop, so the bullet and additionalInfo carry no status styling.
        append(" • ")
        append(additionalInfo)
    }
}
