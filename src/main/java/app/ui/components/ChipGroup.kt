package app.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.R
import app.core.ui.spaceSmall

/**
 * ## ChipGroup
 *
 * A set of selectable or actionable chips, used in a [FlowRow] layout.
 *
 */
object ChipGroup {

    /**
     * Chip data.
     *
     * @property label Text for the chip.
     * @property leadingIconResId Resource ID for an icon displayed before the [label].
     * @property trailingIconResId Resource ID for an icon displayed after the [label].
     * @property value Optional value carried by the chip.
     * Use it to keep extra data without changing [label].
     */
    data class OcmChipGroupItem(
        val label: String,
        val leadingIconResId: Int? = null,
        val trailingIconResId: Int? = null,
        val value: Any? = null,
    )

    /**
     * Displays a row of selectable chips.
     * - Several chips can be selected at the same time.
     * - Requires at least one selection when [selectionRequired] is `true`.
     *
     * @param chips Individual chips to show.
     * @param modifier Customizes this composable's behavior and appearance:
     * - Padding should be handled by the caller.
     * @param fallbackItemIndex Index in [chips] of the chip that gets selected
     * when the selection would otherwise become empty.
     * - Must be set when [selectionRequired] is `true`.
     * @param selectionRequired If `true` at least one [chips] item must be [selected].
     * @param selected Chips that are currently selected.
     * @param enabled `true` for enabled chips that respond.
     * -* `false` for disabled chips.*
     * @param label Text to show as the heading for the chip group.
     * - Ignored if `null`.
     * @param isError If `true`, the heading and the chips are shown in their error state.
     * @param subtitle Text shown below the chips.
     * @param visibleItemCount Number of chips shown while the group is collapsed.
     * @param onSelectionChange Callback triggered when the selection changes.
     */
    @Composable
    fun SelectionChipGroup(
        chips: List<OcmChipGroupItem>,
        modifier: Modifier = Modifier,
        fallbackItemIndex: Int = -1,
        selectionRequired: Boolean = false,
        selected: List<OcmChipGroupItem> = emptyList(),
        enabled: Boolean = true,
        label: String? = null,
        isError: Boolean = false,
        subtitle: String? = null,
        visibleItemCount: Int = chips.size,
        onSelectionChange: (List<OcmChipGroupItem>) -> Unit,
    ) {
        /**
         * Runs on every recomposition. Only the -1 default is rejected here; an index outside
         * chips passes this check.
         */
        if (selectionRequired && fallbackItemIndex == -1) {
            error("If selectionRequired is true, fallbackItemIndex must be set")
        }

        Column(modifier) {
            if (label != null) {
                TextComposables.HeadlineText(
                    text = label,
                    modifier = Modifier.padding(bottom = spaceSmall),
                    color = if (isError)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            chipFlowRow(
                chips = chips,
                isSelected = { item -> selected.contains(item) },
                isEnabled = { enabled },
                isError = { isError },
                subtitle = subtitle,
                visibleItemCount = visibleItemCount,
                onClick = { item ->
                    onSelectionChange(
                        toggleSelection(
                            selectedItem = item,
                            currentSelection = selected,
                            selectionRequired = selectionRequired,
                            fallbackItem = chips.getOrNull(fallbackItemIndex),
                        )
                    )
                }
            )
        }
    }

    /**
     * Displays a row of chips.
     * - They do not represent a selection of values.
     *
     * @param chips Individual chips to show.
     * @param modifier Customizes this composable's behavior and appearance:
     * - Padding should be handled by the caller.
     * @param selected Chips that are shown as selected.
     * @param enabled `true` for enabled chips that respond.
     * -* `false` for disabled chips.*
     * @param label Text to show as the heading for the chip group.
     * - Ignored if `null`.
     * @param isError If `true`, the heading and the chips are shown in their error state.
     * @param subtitle Text shown below the chips.
     * @param visibleItemCount Number of chips shown while the group is collapsed.
     * @param onChipClick Callback triggered when a chip is clicked.
     */
    @Composable
    fun ActionChipGroup(
        chips: List<OcmChipGroupItem>,
        modifier: Modifier = Modifier,
        selected: List<OcmChipGroupItem> = emptyList(),
        enabled: Boolean = true,
        label: String? = null,
        isError: Boolean = false,
        subtitle: String? = null,
        visibleItemCount: Int = chips.size,
        onChipClick: (OcmChipGroupItem) -> Unit,
    ) {
        Column(modifier) {
            if (label != null) {
                TextComposables.HeadlineText(
                    text = label,
                    modifier = Modifier.padding(bottom = spaceSmall),
                    color = if (isError)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            chipFlowRow(
                chips = chips,
                isSelected = { item -> selected.contains(item) },
                isEnabled = { enabled },
                isError = { isError },
                subtitle = subtitle,
                visibleItemCount = visibleItemCount,
                onClick = onChipClick
            )
        }
    }

    /**
     * Displays one or more chips of which at most one is selected.
     *
     * @param chips Individual chips to show.
     * @param modifier Customizes this composable's behavior and appearance:
     * - Padding should be handled by the caller.
     * @param selectedItem Chip that is currently selected.
     * @param enabled `true` for enabled chips that respond.
     * -* `false` for disabled chips.*
     * @param label Text to show as the heading for the chip group.
     * - Ignored if `null`.
     * @param isError If `true`, the heading and the chips are shown in their error state.
     * @param subtitle Text shown below the chips.
     * @param visibleItemCount Number of chips shown while the group is collapsed.
     * @param onSelectionChange Callback triggered when a chip is clicked.
     */
    @Composable
    fun SingleChipGroup(
        chips: List<OcmChipGroupItem>,
        modifier: Modifier = Modifier,
        selectedItem: OcmChipGroupItem? = null,
        enabled: Boolean = true,
        label: String? = null,
        isError: Boolean = false,
        subtitle: String? = null,
        visibleItemCount: Int = chips.size,
        onSelectionChange: (OcmChipGroupItem) -> Unit,
    ) {
        Column(modifier) {
            if (label != null) {
                TextComposables.HeadlineText(
                    text = label,
                    modifier = Modifier.padding(bottom = spaceSmall),
                    color = if (isError)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            chipFlowRow(
                chips = chips,
                isSelected = { item -> selectedItem == item },
                isEnabled = { enabled },
                isError = { isError },
                subtitle = subtitle,
                visibleItemCount = visibleItemCount,
                onClick = onSelectionChange
            )
        }
    }

    // A flow row of chips that can be expanded to show the chips beyond visibleItemCount.
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun chipFlowRow(
        chips: List<OcmChipGroupItem>,
        modifier: Modifier = Modifier,
        isSelected: (OcmChipGroupItem) -> Boolean = { false },
        isEnabled: (OcmChipGroupItem) -> Boolean = { true },
        isError: (OcmChipGroupItem) -> Boolean = { false },
        subtitle: String? = null,
        visibleItemCount: Int = chips.size,
        onClick: (OcmChipGroupItem) -> Unit = {},
    ) {
        // Starts expanded when a selected chip would be hidden while collapsed
        val hasSelectedHiddenItem = remember(chips) {
            // Keyed on chips only, so this is evaluated with the selection present when chips last
            // changed. Example: visibleItemCount 3 and a selected chip at index 4 gives true, and
            // the group starts expanded. indexOf finds the first equal item, so equal duplicates
            // share the first one's position.
            chips.firstOrNull { item ->
                isSelected(item) and (chips.indexOf(item) >= visibleItemCount)
            } != null
        }
        // Keyed on hasSelectedHiddenItem, so a user toggle survives recomposition and is reset
        // only when that flag changes.
        var expanded by remember(hasSelectedHiddenItem) { mutableStateOf(hasSelectedHiddenItem) }

        FlowRow(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceSmall),
        ) {
            // take throws on a negative count, and a count above chips.size shows every chip.
            // These chips sit outside AnimatedContent, so they stay still while the group expands
            // or collapses.
            chips.take(visibleItemCount).forEach { item ->
                MenuItemViews.renderButton(
                    text = item.label,
                    modifier = Modifier.padding(vertical = 2.dp),
                    value = item.value,
                    primary = isSelected(item),
                    enabled = isEnabled(item),
                    disabled = isError(item),
                    onClick = { onClick(item) },
                    leadingIconResId = item.leadingIconResId,
                    trailingIconResId = item.trailingIconResId,
                )
            }
        }

        // Only the overflow row animates. When collapsed it still composes an empty FlowRow.
        AnimatedContent(targetState = expanded, label = "FlowRow") { isExpanded ->
            FlowRow(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
            ) {
                if (isExpanded) {
                    // Empty when visibleItemCount is at least chips.size, so only chips beyond the
                    // collapsed count are added.
                    for (index in visibleItemCount until chips.size) {
                        chips.getOrNull(index)?.let { item ->
                            MenuItemViews.renderButton(
                                text = item.label,
                                modifier = Modifier.padding(vertical = 2.dp),
                                value = item.value,
                                primary = isSelected(item),
                                enabled = isEnabled(item),
                                disabled = isError(item),
                                onClick = { onClick(item) },
                                leadingIconResId = item.leadingIconResId,
                                trailingIconResId = item.trailingIconResId,
                            )
                        }
                    }
                }
            }
        }

        // The toggle button appears only when some chips would be hidden. Its text and icon follow
        // expanded, so both always match the overflow row.
        if (visibleItemCount < chips.size) {
            Crossfade(targetState = expanded, label = "ExpandedButton") { isExpanded ->
                ButtonComposables2.smallTextButton(
                    text = stringResource(if (!isExpanded) R.string.show_more else R.string.show_less),
                    trailingIcon = painterResource(if (!isExpanded) R.drawable.ic_expand_more else R.drawable.ic_expand_less),
                    onClick = { expanded = !expanded },
                )
            }
        }

        TextComposables.SupportingText(subtitle)
    }

    /**
     * Returns a new list and leaves currentSelection untouched, so callers can compare old and new
     * selections.
     */
    fun <T> toggleSelection(
        selectedItem: T,
        currentSelection: List<T>,
        selectionRequired: Boolean,
        fallbackItem: T?): List<T> {
        // Clicking the fallback drops every other selection, and clicking it again keeps it
        // selected. Example: selection [A, B] with fallback F; clicking F gives [F].
        if (selectionRequired && fallbackItem != null && selectedItem == fallbackItem) {
            // Selecting the fallback item leaves only the fallback item selected
            return listOf(fallbackItem)
        }

        val selectedItemIsInSelection = currentSelection.contains(selectedItem)
        // Create a mutable copy of the selectedItems list.
        val newSelection = currentSelection.toMutableList()
        // Membership uses equals, so two data class items with equal fields count as the same
        // chip, and remove drops only the first equal entry.
        if (selectedItemIsInSelection) {
            // If the item is already selected, remove it.
            newSelection.remove(selectedItem)
        } else {
            // Otherwise, add it to the selection.
            newSelection.add(selectedItem)
            // Remove fallback item from the list
            if (selectionRequired) newSelection.remove(fallbackItem)
        }

        // If selectionRequired is true, the selection cannot be empty,
        //  so the fallback item is put back in if it's empty
        if (newSelection.isEmpty() && selectionRequired) {
            // Throws IllegalArgumentException when fallbackItem is null, which happens when
            // fallbackItemIndex is outside chips. The check before rendering only catches -1, so a
            // bad index fails here, when the last selected chip is removed.
            return listOf(requireNotNull(fallbackItem))
        }

        return newSelection.toList()
    }
}
