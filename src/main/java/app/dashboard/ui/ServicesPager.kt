package app.dashboard.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.poi3.Poi
import app.ui.components.PoiCarousel

/**
 * Horizontal services list for the dashboard screen. Thin wrapper around [PoiCarousel.Content] that
 * shows the [Poi] items of [data].
 *
 * @param data Data to display in this widget.
 * @param modifier Modifier applied to the carousel.
 * @param contentPadding Padding for the horizontal list.
 * @param listState State for the lazy list, default is a [LazyListState] instance that is remembered
 *   across recompositions.
 * @param onPoiClick triggered if the user taps a Poi in the list.
 * @param onListChange triggered with the list type of [data] when the carousel reports a list change.
 * @param onPoiAction Triggered when the primary action button on a Poi in the list is clicked.
 * @param onPoiFocus Triggers when a Poi in the List is focused.
 * @param onPoiLongPress Triggered when a Poi in the List is long pressed.
 */
@ExperimentalFoundationApi
@Composable
fun ServicesPager(
    data: HorizontalPoiListData,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    listState: LazyListState = rememberLazyListState(),
    onPoiClick: (Poi) -> Unit = {},
    onListChange: (ListType) -> Unit = {},
    onPoiAction: (Poi) -> Unit = {},
    onPoiFocus: (Poi) -> Unit = {},
    onPoiLongPress: (Poi) -> Unit = {},
) {

  // The carousel's list-change event is not passed on as-is: whatever it reports, onListChange
  // always receives data.listType, the list type of this widget's data. The other callbacks are
  // passed straight through unchanged. carouselMainItemSizePercent is fixed at 1, and only
  // listState and contentPadding can be set by callers.
  PoiCarousel.Content(
      pois = data.pois,
      modifier = modifier,
      lazyListState = listState,
      contentPadding = contentPadding,
      maxItems = 1,
      title = data.testIdentifier,
      onPoiClick = onPoiClick,
      onActionClick = { onListChange(data.listType) },
      onPoiDetail = onPoiAction,
      onTitleClick = onPoiFocus,
      onSubtitleClick = onPoiLongPress,
  )
}
