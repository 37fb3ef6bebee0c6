/*
 * Builds TransformedText values for text fields, pairing formatted display text with an offset
 * mapping. transformWithMapping formats through LocalizationHolder.dataFalse and uses the count of
 * decimal separators in the result as the ShiftedOffsetMapping shift. transformSimple formats with
 * DateInputFormatter and pairs the result with FixedOffsetMapping.
 */
package app.compose.support

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import app.format2.LocalizationHolder
import input.DateInputFormatter
import input.DecimalNumberFormatter

object TextTransformer {
    fun transformWithMapping(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val transformedText = LocalizationHolder.dataFalse.format(originalText)
        val shiftAmount = DecimalNumberFormatter().countDecimalSeparators(transformedText)
        return TransformedText(
            AnnotatedString(transformedText),
            ShiftedOffsetMapping(shiftAmount, text)
        )
    }

    fun transformSimple(text: AnnotatedString): TransformedText {
        val formattedDate = DateInputFormatter().formatDateInput(text.text)
        return TransformedText(
            AnnotatedString(formattedDate),
            FixedOffsetMapping()
        )
    }
}
