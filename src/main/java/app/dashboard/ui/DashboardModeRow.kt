/*
 * Draws a horizontally scrolling row of buttons, one for every DashboardMode entry in declaration
 * order, and highlights the selected one. The selection starts from data.selectedMode and is held
 * locally, so a tap moves the highlight at once and then reports the mode through onSelect; a
 * later, different selectedMode from the caller replaces the local choice.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.dashboard.model.DashboardMode
import app.ui.components.MenuItemViews

/**
 * *****  D A S H B O A R D   M O D E  R O W  **************************************************
 */

@Composable
fun ModeSelector(
    data: DashboardModeListData,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(
        start = spaceLarge,
        top = 0.dp,
        end = spaceLarge,
        bottom = spaceXLarge,
    ),
    onSelect: (DashboardMode) -> Unit = {},
) {
    // Local selection, reset whenever the incoming selected mode changes
    val selectedMode = remember(data.selectedMode) { mutableStateOf(data.selectedMode) }

    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(spaceSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row is built from DashboardMode.entries, not from data, so every mode is always
        // shown; a null key makes items keyed by position, which stays stable because the entries
        // list is fixed.
        items(
            count = DashboardMode.entries.size,
            key = null,
            contentType = { null },
        ) { index ->
            val mode = DashboardMode.entries[index]
            // If the held selection equals no entry, no button is drawn as primary.
            val selected = mode == selectedMode.value
            // The click writes local state before calling onSelect, so the highlight moves even if
            // the caller never feeds the choice back.
            MenuItemViews.renderButton(
                text = stringResource(mode.label),
                value = mode,
                primary = selected,
                onClick = {
                    selectedMode.value = mode
                    onSelect(mode)
                },
            )
        }
    }
}
