/*
 * Previews dropdown fields: one interactive field over sixteen items with its selection held in
 * remembered int state, one disabled field, and a button that clears the selection. An index of -1
 * means nothing is selected and is passed to the dropdown as null.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge as spaceHorizontal
import app.core.ui.spaceLarge
import app.ui.components.ButtonComposables
import app.ui.components.DropdownComposables

@Composable
fun ItemSelector() {
    // remember keeps the list across recompositions; it holds "Item 0" to "Item 14" at indices 0
    // to 14 and "Error Item" at 15.
    val items = remember {
        buildList {
            repeat(15) { add("Item $it") }
            add("Error Item")
        }
    }
    // Destructuring a MutableIntState yields its value and a setter, so the dropdown's callback
    // writes the state directly and triggers recomposition.
    val (selected, onSelectedIndexChange) = remember { mutableIntStateOf(-1) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
    ) {
        DropdownComposables.DropdownField(
            label = "Placeholder",
            currentItemIndex = if (selected < 0) null else selected,
            itemNames = items,
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceHorizontal, vertical = spaceLarge),
            // Selecting the last entry ("Error Item") shows the error label
            errorLabel = if (selected == 15) "ErrorLabel" else null,

            onSelectedIndexChange = onSelectedIndexChange
        )

        // Only label, modifier and enabled are passed, so items and selection fall back to the
        // field's defaults.
        DropdownComposables.DropdownField(
            label = "Disabled",
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceHorizontal, vertical = spaceLarge),
            enabled = false,
        )

        Box(modifier = Modifier.fillMaxWidth()) {
            ButtonComposables.defaultButton(
                onClick = { onSelectedIndexChange(-1) },
                text = "Reset",
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
