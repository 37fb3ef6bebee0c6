/*
 * Renders the navigator's back stack as Material 3 modal sheets. BottomSheetHost collects each
 * stack paired with the previous stack's size and runs one BackStackEntryHost per index, keeping
 * slots of just-removed entries alive. Each slot waits for its sheet to hide before showing or
 * dropping an entry, and SheetContent shows the sheet, pops on dismissal and reports transitions
 * back to the navigator. All entries share one SaveableStateHolder.
 */
package app.navigation.singletons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Composable
public fun BottomSheetHost(navigator: BottomSheetNavigator) {
    val saveableStateHolder = rememberSaveableStateHolder()

    val sheetBackStack_Flow = remember {
        navigator.backStack.zipWithPreviousCount()
    }
    val sheetBackStackState by sheetBackStack_Flow.collectAsStateWithLifecycle(initialValue = 0 to listOf())

    // Keep hosting entries that were just removed so their sheets can animate out
    val numberOfEntries by remember {
        // Example: a stack of two popped to one emits 2 to [a], so two slots run and the second
        // gets a null entry, letting its sheet hide; that slot stays until the next back stack
        // change, whose previous count is then 1.
        derivedStateOf { maxOf(sheetBackStackState.first, sheetBackStackState.second.size) }
    }

    for (i in 0 until numberOfEntries) {
        val previous = sheetBackStackState.second.getOrNull(i)

        BackStackEntryHost(
            navigator = navigator,
            saveableStateHolder = saveableStateHolder,
            previous = previous,
        )

    }
}

/** Pairs every emitted back stack with the size of the back stack emitted before it */
private fun Flow<List<NavBackStackEntry>>.zipWithPreviousCount(): Flow<Pair<Int, List<NavBackStackEntry>>> = flow {
    // The count starts at 0, so the first list pairs with 0; each collection gets its own IntRef.
    val previousCount = Ref.IntRef()
    collect(PreviousCountCollector(this, previousCount))
}

/** Host logic for transitions for a single entry */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BackStackEntryHost(
    navigator: BottomSheetNavigator,
    saveableStateHolder: SaveableStateHolder,
    previous: NavBackStackEntry?
) {
    val destination = previous?.destination as? BottomSheetNavigator.Destination
    // Remembered per slot rather than per entry, so one state drives both the outgoing and the
    // incoming sheet.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = destination?.dismissOnBack ?: true
    )

    // Keyed on the entry: each change first hides the current sheet, and only after hide finishes
    // or is cancelled is the new entry or null published, so a removed sheet animates out before
    // its content goes and a replaced one hides before the next shows.
    val previousEntry = produceState<NavBackStackEntry?>(null, key1 = previous) {
        try {
            sheetState.hide()
        } catch (_: CancellationException) {
        } finally {
            value = previous
        }
    }
    previousEntry.value?.let {
        SheetContent(
            sheetState = sheetState,
            navigator = navigator,
            saveableStateHolder = saveableStateHolder,
            previousEntry = it
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SheetContent(
    sheetState: SheetState,
    navigator: BottomSheetNavigator,
    saveableStateHolder: SaveableStateHolder,
    previousEntry: NavBackStackEntry
) {
    LaunchedEffect(previousEntry) {
        sheetState.show()
    }
    // Gives the content the entry's lifecycle, view model store and saved-state scope, backed by
    // the shared holder.
    previousEntry.LocalOwnersProvider(saveableStateHolder) {
        // Assumes every entry reaching this host has a BottomSheetNavigator.Destination.
        val destination = previousEntry.destination as BottomSheetNavigator.Destination
        val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        // A swipe or scrim tap, or a back press when dismissOnBack is set, pops this entry without
        // saving state; the resulting stack change then hides the sheet through
        // BackStackEntryHost.
        ModalBottomSheet(
            onDismissRequest = { navigator.popEntry(backStackEntry = previousEntry) },
            sheetState = sheetState,
            shape = shape,
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            dragHandle = null,
            contentWindowInsets = { ZeroPaddingValuesProvider.zeroContentPadding() },
            properties = ModalBottomSheetProperties(
                securePolicy = destination.sheetProperties,
                shouldDismissOnBackPress = destination.dismissOnBack
            )
        ) {
            LaunchedEffect(
                key1 = previousEntry,
                block = {
                    navigator.markShown(previousEntry)
                }
            )
            // Reports the entry again when the sheet content leaves composition, after the hide
            // that follows its removal.
            DisposableEffect(
                key1 = previousEntry,
                effect = {
                    onDispose {
                        navigator.markShown(previousEntry)
                    }
                }
            )
            destination.content(previousEntry)
        }
    }
}
