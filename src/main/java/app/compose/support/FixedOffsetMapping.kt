/*
 * Converts cursor offsets for text with one character inserted after the second and after the
 * fourth original character, capping at 8 original and 10 transformed; for example, original 5
 * maps to 7, and transformed 7 maps back to 5.
 */
package app.compose.support

import androidx.compose.ui.text.input.OffsetMapping

class FixedOffsetMapping : OffsetMapping {
    override fun transformedToOriginal(offset: Int): Int {
        return when {
            offset <= 2 -> offset
            offset <= 5 -> offset - 1
            offset <= 9 -> offset - 2
            else -> 8
        }
    }

    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset <= 1 -> offset
            offset <= 3 -> offset + 1
            offset <= 7 -> offset + 2
            else -> 10
        }
    }
}
