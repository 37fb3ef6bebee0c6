package app.ui.components

import androidx.compose.runtime.Composable

/**
 * Clear button that resets a plain text field to an empty string.
 */
@Composable
internal fun ClearStringContent(onValueChange: (String) -> Unit) {
    // Clearing reports an empty string, never null.
    ClearTextButton({ clearValue(onValueChange) })
}

private fun clearValue(onValueChange: (String) -> Unit) {
    onValueChange.invoke("")
}
