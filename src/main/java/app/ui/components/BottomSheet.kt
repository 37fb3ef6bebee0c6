package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Groups a draggable sheet that sits over background content and snaps between anchors, with one
 * anchor for each SheetState.
 */
@OptIn(ExperimentalFoundationApi::class)
object BottomSheet {

    /**
     * Draws content behind a sheet that the user drags between the given states. A new sheetState
     * animates the sheet to that state, and each settled state is reported through onSheetChanged.
     * The cast in the collector only holds because all anchor keys come from sheetStates.
     */
    @Composable
    fun <T : SheetState> Sheet(
        sheetState: T,
        sheetStates: Set<T>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        backgroundColor: Color = MaterialTheme.colorScheme.surface,
        elevation: Dp = 1.dp,
        cornerRadius: Dp = 8.dp,
        bounceOnStart: Boolean = false,
        onSheetChanged: (T) -> Unit = {},
        sheetContent: @Composable () -> Unit = {},
        content: @Composable (PaddingValues) -> Unit = {}
    ) {
        // Keyed on bounceOnStart, so changing that flag resets bounceShown and lets the hint play
        // again.
        var bounceShown by remember(bounceOnStart) { mutableStateOf(false) }
        BoxWithConstraints(modifier) {
            val layoutHeight = with(LocalDensity.current) { maxHeight.toPx() }
            // The state is remembered without keys, so later changes to sheetState, sheetStates or
            // layoutHeight do not rebuild it. Anchors are refreshed through onSizeChanged instead.
            val draggableState = rememberDraggableState(sheetState, sheetStates, layoutHeight)
            val bounceOffset = remember { Animatable(0f) }
            // bounceOffset is created once, so this effect runs once for each time this block
            // enters composition.
            LaunchedEffect(bounceOffset) {
                if (bounceOnStart && !bounceShown) {
                    // Nudge the sheet up once and back to hint that it can be dragged.
                    launch {
                        delay(1000)
                        // A negative translation moves the sheet up. With a layoutHeight of
                        // 2000px, the sheet rises 200px.
                        bounceOffset.animateTo(-layoutHeight * 0.1f, tween(400))
                        delay(400)
                        bounceOffset.animateTo(0f, tween(400))
                        // This is set only after both animations finish, so if the effect is
                        // cancelled mid-bounce the hint can play again later.
                        bounceShown = true
                    }
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        draggableState.updateAnchors(buildAnchors(size.height.toFloat(), sheetStates))
                    }
            ) {
                // The padding follows the settled state rather than the live drag offset, so it
                // jumps when the sheet settles.
                val contentPadding = sheetPadding(layoutHeight, draggableState)
                Box(Modifier.fillMaxWidth()) {
                    content(contentPadding)
                }
                // The sheet is placed after the content inside the Box, so it draws on top of it.
                SheetSurface(
                    draggableState = draggableState,
                    modifier = Modifier.graphicsLayer { translationY = bounceOffset.value },
                    enabled = enabled,
                    backgroundColor = backgroundColor,
                    elevation = elevation,
                    cornerRadius = cornerRadius,
                    sheetContent = sheetContent
                )
            }
            // Lets the long-running collector below call the latest callback without restarting.
            val currentOnSheetChanged by rememberUpdatedState(onSheetChanged)
            LaunchedEffect(draggableState) {
                // snapshotFlow emits the current value on start, so onSheetChanged also receives
                // the initial state once.
                snapshotFlow { draggableState.currentValue }
                    .distinctUntilChanged()
                    .collect { currentOnSheetChanged(it as T) }
            }
            LaunchedEffect(sheetState) {
                // Skipping the animation when the state already matches makes it harmless when a
                // caller feeds a value from onSheetChanged back in as sheetState.
                if (sheetState != draggableState.currentValue) {
                    draggableState.animateTo(sheetState)
                }
            }
        }
    }

    @Composable
    private fun rememberDraggableState(
        sheetState: SheetState,
        sheetStates: Set<SheetState>,
        layoutHeight: Float,
    ): AnchoredDraggableState<SheetState> {
        val density = LocalDensity.current
        return remember {
            AnchoredDraggableState(
                initialValue = sheetState,
                anchors = buildAnchors(layoutHeight, sheetStates),
                positionalThreshold = { with(density) { 56.dp.toPx() } },
                velocityThreshold = { with(density) { 125.dp.toPx() } },
                snapAnimationSpec = spring(),
                decayAnimationSpec = exponentialDecay(),
                confirmValueChange = { true }
            )
        }
    }

    // Bottom padding for the content behind the sheet, equal to the visible sheet height.
    @Composable
    private fun sheetPadding(
        layoutHeight: Float,
        draggableState: AnchoredDraggableState<SheetState>
    ): PaddingValues {
        val density = LocalDensity.current
        // The visible sheet height is layoutHeight minus the anchor position. For example, 2000px
        // minus an anchor at 1400px gives 600px of bottom padding.
        return remember(layoutHeight, draggableState.anchors, draggableState.currentValue) {
            PaddingValues(
                bottom = with(density) {
                    (layoutHeight - draggableState.anchors.positionOf(draggableState.currentValue)).toDp()
                }
            )
        }
    }

    @Composable
    private fun SheetSurface(
        draggableState: AnchoredDraggableState<SheetState>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        backgroundColor: Color = MaterialTheme.colorScheme.surface,
        elevation: Dp = 1.dp,
        cornerRadius: Dp = 8.dp,
        sheetContent: @Composable () -> Unit
    ) {
        // Holds settle calls made from the nested-scroll callback, which is a plain,
        // non-suspending lambda.
        val scope = rememberCoroutineScope()
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .offset { IntOffset(0, draggableState.offset.roundToInt()) }
                .anchoredDraggable(
                    state = draggableState,
                    reverseDirection = false,
                    orientation = Orientation.Vertical,
                    enabled = enabled,
                    startDragImmediately = draggableState.isAnimationRunning
                )
                .nestedScroll(
                    remember(draggableState) {
                        // Remembered per draggableState, so the connection stays stable across
                        // recompositions.
                        nestedScrollFor(draggableState) { velocity ->
                            scope.launch { draggableState.settle(velocity) }
                        }
                    }
                ),
            shape = MaterialTheme.shapes.large.copy(
                topStart = CornerSize(cornerRadius),
                topEnd = CornerSize(cornerRadius)
            ),
            color = backgroundColor,
            tonalElevation = if (isSystemInDarkTheme()) elevation else 0.dp,
            shadowElevation = elevation,
            content = sheetContent
        )
    }

    private fun <T : SheetState> nestedScrollFor(
        draggableState: AnchoredDraggableState<T>,
        onFling: (Float) -> Unit
    ): NestedScrollConnection = SheetNestedScroll(draggableState, onFling)

    /**
     * computeAnchor returns the sheet's top offset in pixels for the given layout height. Smaller
     * values place the sheet higher.
     */
    interface SheetState {
        fun computeAnchor(layoutHeight: Float): Float
    }

    private fun buildAnchors(
        layoutHeight: Float,
        sheetStates: Set<SheetState>
    ): DraggableAnchors<SheetState> = DraggableAnchors {
        // Because the states come from a Set, each one appears at most once among the anchors.
        sheetStates.forEach { state ->
            state at state.computeAnchor(layoutHeight)
        }
    }

    /**
     * Shares scrolling between the sheet's scrollable content and the sheet itself. Upward drags
     * expand the sheet first, and downward drags collapse it only after the content has scrolled
     * back.
     */
    private class SheetNestedScroll<T : SheetState>(
        private val draggableState: AnchoredDraggableState<T>,
        private val onFling: (Float) -> Unit
    ) : NestedScrollConnection {

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta = available.y
            // For upward finger drags, the sheet takes the delta first, up to its top anchor.
            // dispatchRawDelta returns what it used, so the child scrolls only the rest. Downward
            // drags go to the child first.
            return if (delta < 0 && source == NestedScrollSource.Drag) {
                draggableState.dispatchRawDelta(delta).toOffset()
            } else {
                Offset.Zero
            }
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            return if (source == NestedScrollSource.Drag) {
                // Whatever the child leaves over in either direction moves the sheet. Once a list
                // reaches its top, further downward drag therefore collapses the sheet.
                draggableState.dispatchRawDelta(available.y).toOffset()
            } else {
                Offset.Zero
            }
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            val availableY = available.y
            val offset = draggableState.offset
            val minAnchor = draggableState.anchors.minPosition()

            // An upward fling while the sheet is below its highest anchor settles the sheet and
            // claims all the velocity, so the child does not fling. Otherwise the child flings
            // first.
            return if (availableY < 0 && offset > minAnchor) {
                onFling(availableY)
                available
            } else {
                Velocity.Zero
            }
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // Always settles with the leftover velocity, even zero, so a drag that ends between
            // anchors still snaps to one. All remaining velocity is reported as consumed.
            onFling(available.y)
            return available
        }

        private fun Float.toOffset(): Offset = Offset(0f, this)
    }
}
