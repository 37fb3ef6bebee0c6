package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Clear button that resets a [TextFieldValue] field to an empty value.
 */
@Composable
internal fun ClearValueContent(onValueChange: (TextFieldValue) -> Unit) {
    ClearTextButton({ clearValue(onValueChange) })
}

/**
 * A fresh empty TextFieldValue moves the cursor to position 0 and drops any composition.
 */
private fun clearValue(onValueChange: (TextFieldValue) -> Unit) {
    val clearedText = TextFieldValue("")
    onValueChange.invoke(clearedText)
}
