/*
 * Shows search fields rendered through OcmBadge.renderBadge in a padded column: one editable
 * field, then four read-only variants. Only the first field is bound to the remembered
 * TextFieldValue state; typing updates it through the setter, and the clear action resets it to
 * empty. The four later fields take no value and differ only in badge text and placeholder. They
 * exercise empty, one-, three- and five-character badges plus an overflowing placeholder. All
 * fields share the cached icon IDs and one modifier.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.ui.components.OcmBadge

@Composable
fun searchFields() {
    // Destructuring gives the current value and its setter, and reading the value inside the
    // column makes this composable recompose on every edit.
    val (textFieldValueOne, textFieldValueSetter) = remember { mutableStateOf(TextFieldValue("")) }

    // Cache the icon IDs to avoid repeated lookups
    val trailingIcon = remember { DrawableIds.searchTrailingIcon }
    val leadingIcon = remember { DrawableIds.searchLeadingIcon }
    // This string resource ID is passed as badgeTitleRes, separate from the literal "Search"
    // placeholder text.
    val placeholder = StringIds.searchIconDescription

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge)
    ) {
        // Common modifier for all search fields
        val commonModifier = Modifier.fillMaxWidth().padding(vertical = spaceLarge, horizontal = spaceMedium)

        // Active search field with a clear action
        OcmBadge.renderBadge(
            iconRes = leadingIcon,
            badgeIconRes = trailingIcon,
            badgeTitleRes = placeholder,
            modifier = commonModifier,
            placeholder = "Search",
            value = textFieldValueOne,
            onValueChange = textFieldValueSetter,
            onClearClick = {
                textFieldValueSetter(TextFieldValue(""))
            },
        )

        // Search field states with a search action and badge counts
        repeat(4) { index ->
            val badgeText = when (index) {
                0 -> null // No badge, just search icon
                1 -> "9" // Single digit
                2 -> "999" // Three digits
                3 -> "99999" // Five digits
                else -> null
            }

            // For index 3 the five-character badge is paired with the long placeholder, so both
            // overflow cases show on the same field.
            OcmBadge.renderBadge(
                iconRes = leadingIcon,
                badgeIconRes = trailingIcon,
                badgeTitleRes = placeholder,
                modifier = commonModifier,
                placeholder = if (index == 3) "A very long text that should cause an overflow" else "Search",
                onSearchClick = { },
                showLeadingBadge = true,
                badgeText = badgeText
            )
        }

    }
}
