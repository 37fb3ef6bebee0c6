/*
 * Builds a dropdown from three parts in one Box: a read-only outlined text field, an invisible
 * clickable box laid over it, and a DropdownMenu. Only the open state lives inside the composable.
 * The selection belongs to the caller, who must pass the new currentItemIndex back after
 * onSelectedIndexChange, or the field keeps showing the old item.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Read-only field showing the chosen item; a tap opens the item list.
 */
object DropdownComposables {

    @Composable
    fun DropdownField(
        label: String,
        modifier: Modifier = Modifier,
        itemNames: List<String> = emptyList(),
        currentItemIndex: Int? = null,
        errorLabel: String? = null,
        enabled: Boolean = true,
        onSelectedIndexChange: (Int) -> Unit = {},
    ) {
        // The flag is remembered per call site. The menu starts closed and stays in its state
        // across recompositions, but the state resets when the field leaves the composition.
        var expanded by remember { mutableStateOf(false) }
        Box(modifier) {
            // A null or out-of-range index shows no text. For example, index 3 with two names
            // makes getOrNull return null, and orEmpty turns that into blank text. isError depends
            // only on whether errorLabel is null, and the same label becomes the supporting text.
            OutlinedTextField(
                value = currentItemIndex?.let { itemNames.getOrNull(it) }.orEmpty(),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = true,
                label = { Text(label) },
                isError = errorLabel != null,
                supportingText = errorLabel?.let { { Text(it) } },
            )
            // Over the field, since a read-only text field keeps taps for itself.
            Box(Modifier.matchParentSize().clickable(enabled = enabled) { expanded = true })
            // Choosing an item closes the menu before the index is reported. A tap outside the
            // menu only closes it.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // The index passed back is the position in itemNames. With no names the menu opens
                // with no entries.
                itemNames.forEachIndexed { index, name ->
                    DropdownMenuItem(text = { Text(name) }, onClick = {
                        expanded = false
                        onSelectedIndexChange(index)
                    })
                }
            }
        }
    }
}
