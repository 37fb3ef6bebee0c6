/*
 * Maps offsets for text that gains two leading characters, plus shift more after the third
 * original character, and clamps reverse results to between 0 and the original length. With shift
 * 1, original 5 becomes 8, and transformed 8 returns 5.
 */
package app.compose.support

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class ShiftedOffsetMapping(private val shift: Int, private val text: AnnotatedString) : OffsetMapping {
    override fun transformedToOriginal(offset: Int): Int {
        val originalOffset = if (offset <= 5) offset - 2 else offset - shift - 2
        return when {
            originalOffset < 0 -> 0
            originalOffset > text.length -> text.length
            else -> originalOffset
        }
    }

    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset > 3 -> offset + shift + 2
            else -> offset + 2
        }
    }
}
