package Vf

import C0.Composable
import app.core.ui.StringIds
import q1.stringResource
import openinghours3.LiveOpeningHours
import u1.AnnotatedString
import u1.TextStyle
import u1.buildAnnotatedString
import y0.MaterialTheme
import theme.badgeBorder
import theme.errorVariantBackground
import z1.FontWeight

/**
 * Builds the subtitle [AnnotatedString] for a [LiveOpeningHours] item:
 * the coloured open/closed status, a bullet and the additional info.
 *
 * @param textStyle base style of the status text
 */
@Composable
fun LiveOpeningHours.buildSubtitle(textStyle: TextStyle): AnnotatedString {
    // The same isOpen flag chooses both this text and its colour below.
    val statusText = if (isOpen) {
        stringResource(StringIds.openingStatusOpen)
    } else {
        stringResource(StringIds.openingStatusClosed)
    }

    return buildAnnotatedString {
        val statusStyleIndex = pushStyle(
            textStyle
                .copy(
                    color = if (isOpen) MaterialTheme.colorScheme.badgeBorder
                            else MaterialTheme.colorScheme.errorVariantBackground,
                    fontWeight = FontWeight.e,
                ).toSpanStyle()
        )
        // Popping in finally ends the status style even if append throws, so it never spreads to
        // the bullet or additional info.
        try {
            append(statusText)
        } finally {
            pop(statusStyleIndex)
        }
        // The bullet and additionalInfo take no style of their own.
        append(" • ")
        append(additionalInfo)
    }
}
