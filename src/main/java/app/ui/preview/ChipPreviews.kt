/*
 * Compose previews that show chip components in their enabled, disabled, selected and error
 * states, plus a single-choice and a multi-choice chip group. ChipsPreviewScreen puts a heading
 * above ChipStatesPreview and LongChipsPreview. The two group previews hold no state of their own.
 * Selection and the click callback come in as parameters, and their defaults do nothing, so
 * clicking in the preview tool changes nothing unless a caller keeps state and passes it back. In
 * the group previews the error flag and error text are worked out from the current selection.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.ChipGroup
import app.ui.components.ChipGroup.OcmChipGroupItem as Item
import app.ui.components.ChipViews
import app.ui.components.TextComposables

/**
 * Full-screen preview with system UI. A heading is followed by the short-label state grid and then
 * the icon and long-label grid.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ChipsPreviewScreen() {
    Column {
        TextComposables.PlaybackNetworkText(
            text = "Single Chips",
            modifier = Modifier.fillMaxWidth().padding(spaceSmall),
            textAlign = TextAlign.Start
        )

        // fillMaxWidth gives the Row the whole width, so SpaceEvenly can spread its two columns
        // across the screen.
        ChipStatesPreview(modifier = Modifier.fillMaxWidth())

        LongChipsPreview(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Selection is passed in as an item value rather than remembered here. A null selected means no
 * chip is selected.
 */
@Preview(showBackground = true)
@Composable
fun ActiveChipGroupSingleSelect(
    onSelect: (Int) -> Unit = {},
    selected: Int? = null
) {
    Column {
        TextComposables.PlaybackNetworkText(
            text = "Active Chip Group",
            modifier = Modifier.fillMaxWidth().padding(spaceSmall),
            textAlign = TextAlign.Start
        )

        val itemList = listOf(
            Item(label = "Faulty Chip", value = 1),
            Item(label = "longChip2", value = 2),
            Item(label = "chip3", value = 3),
            Item(label = "chip4", value = 4),
            Item(label = "chip5", value = 5),
            Item(label = "chip6", value = 6),
            Item(label = "chip7", value = 7),
            Item(label = "chip with icon", leadingIconResId = DrawableIds.chipIcon, value = 8),
        )

        // find returns null when selected is null or matches no item, so selected = 9 shows no
        // chip selected.
        val selectedItem = itemList.find { it.value == selected }
        // Only value 1 ("Faulty Chip") turns on the error and its text. For example, selected = 3
        // gives isError false and errorText null.
        val isError = selected == 1
        val errorText = if (selected == 1) "ErrorText" else null

        // The click handler casts the chip value with as?, so a value that is not an Int yields
        // null and onSelect is not called. With the default onSelect nothing is stored, so the
        // selection never changes.
        ChipGroup.singleChoiceChipGroup(
            itemList = itemList,
            modifier = Modifier.fillMaxWidth()
                .padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge),
            selectedItem = selectedItem,
            label = "Label",
            isError = isError,
            errorText = errorText,
            onItemClick = { chip ->
                (chip.value as? Int)?.let(onSelect)
            }
        )
        TextComposables.PlaybackNetworkText(
            text = "Faulty Chip Group",
            modifier = Modifier.fillMaxWidth().padding(spaceSmall),
            textAlign = TextAlign.Start
        )

        // This group gets no selectedItem and has isError fixed to true. It always shows the error
        // state, and clicks go to an empty lambda.
        ChipGroup.singleChoiceChipGroup(
            itemList = listOf(
                Item(label = "chip1", value = 1),
                Item(label = "chip2", value = 2),
                Item(label = "chip3", value = 3),
                Item(label = "chip with icon", leadingIconResId = DrawableIds.chipIcon, value = 4),
            ),
            modifier = Modifier.fillMaxWidth()
                .padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge),
            isError = true,
            errorText = "Errortext",
            onItemClick = {}
        )
    }
}

/**
 * Selection is a list of items passed in by the caller. A null list is turned into an empty one
 * through orEmpty before it reaches the group.
 */
@Preview(showBackground = true)
@Composable
fun ActiveChipGroupMultiselect(
    onSelect: (List<Item?>) -> Unit = {},
    selected: List<Item?>? = null
) {
    Column {
        TextComposables.PlaybackNetworkText(
            text = "Active Chip Group (Multiselect)",
            modifier = Modifier.fillMaxWidth().padding(spaceSmall),
            textAlign = TextAlign.Start
        )

        val itemList = listOf(
            Item(label = "Faulty Chip", value = 1),
            Item(label = "longChip2", value = 2),
            Item(label = "chip3", value = 3),
            Item(label = "chip4", value = 4),
            Item(label = "chip5", value = 5),
            Item(label = "chip6", value = 6),
            Item(label = "chip7", value = 7),
            Item(label = "chip with icon", leadingIconResId = DrawableIds.chipIcon, value = 8),
        )
        // The error shows only while the selection holds the last item, "chip with icon" (value
        // 8), as matched by List.contains. For example, selecting chips 2 and 8 gives isError true
        // and "ErrorText", while selecting 2 and 3 gives false and null through takeIf.
        // maxSelection is passed as 5, and the new list from onSelectionChange is forwarded
        // unchanged.
        ChipGroup.selectionChipGroup(
            items = itemList,
            modifier = Modifier.fillMaxWidth()
                .padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge),
            selected = selected.orEmpty(),
            isError = (selected?.contains(itemList.last()) == true),
            errorText = "ErrorText".takeIf { selected?.contains(itemList.last()) == true },
            maxSelection = 5,
            onSelectionChange = { onSelect(it) }
        )
    }
}

/**
 * Two columns show the same four states, first without icons and then with a leading icon. The
 * given modifier applies only to the outer Row.
 */
@Composable
private fun ChipStatesPreview(
    modifier: Modifier
) {
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge)
        ) {
            // Only the label is given, so clickability, selection and error all come from
            // renderButton's defaults.
            ChipViews.renderButton(label = "enabled")

            // The disabled state is shown by setting isClickable to false, not through a separate
            // enabled flag.
            ChipViews.renderButton(label = "disabled", isClickable = false)

            ChipViews.renderButton(
                label = "selected",
                isSelected = true
            )

            ChipViews.renderButton(
                label = "error",
                isError = true
            )
        }

        // This column repeats the four states of the first column with DrawableIds.chipIcon as the
        // leading icon, so the two columns can be compared row by row.
        Column(
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge)
        ) {
            ChipViews.renderButton(
                label = "enabled",
                leadingIcon = DrawableIds.chipIcon
            )

            ChipViews.renderButton(
                label = "disabled",
                isClickable = false,
                leadingIcon = DrawableIds.chipIcon
            )

            ChipViews.renderButton(
                label = "selected",
                isSelected = true,
                leadingIcon = DrawableIds.chipIcon
            )

            ChipViews.renderButton(
                label = "error",
                isError = true,
                leadingIcon = DrawableIds.chipIcon
            )
        }
    }
}

/**
 * The left column shows the four states with both leading and trailing icons. The right column
 * shows how one long label lays out as icons and the error state are added.
 */
@Composable
private fun LongChipsPreview(
    modifier: Modifier
) {
    // The same phrase is repeated four times so the label is far wider than a normal chip. All
    // four chips in the right column share it.
    val veryLabel = "Very long chip Very long chip Very long chip Very long chip"

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge)
        ) {
            ChipViews.renderButton(
                label = "enabled",
                leadingIcon = DrawableIds.chipIcon,
                trailingIcon = DrawableIds.chipTrailingIcon
            )

            ChipViews.renderButton(
                label = "disabled",
                isClickable = false,
                leadingIcon = DrawableIds.chipIcon,
                trailingIcon = DrawableIds.chipTrailingIcon
            )

            ChipViews.renderButton(
                label = "selected",
                isSelected = true,
                leadingIcon = DrawableIds.chipIcon,
                trailingIcon = DrawableIds.chipTrailingIcon
            )

            ChipViews.renderButton(
                label = "error",
                isError = true,
                leadingIcon = DrawableIds.chipIcon,
                trailingIcon = DrawableIds.chipTrailingIcon
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(start = spaceSmall, end = spaceSmall, bottom = spaceLarge)
        ) {
            // Each chip in this column adds one variant to the long label: first plain, then a
            // leading icon, then both icons.
            ChipViews.renderButton(label = veryLabel)

            ChipViews.renderButton(
                label = veryLabel,
                leadingIcon = DrawableIds.chipIcon
            )

            ChipViews.renderButton(
                label = veryLabel,
                leadingIcon = DrawableIds.chipIcon,
                trailingIcon = DrawableIds.chipTrailingIcon
            )

            // The last chip pairs the long label with the error state and no icons.
            ChipViews.renderButton(label = veryLabel, isError = true)
        }
    }
}
