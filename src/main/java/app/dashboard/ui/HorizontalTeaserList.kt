/*
 * Shows a row's teasers as a carousel, passing teaser clicks through and turning the show-all
 * action into a click on the row's list type.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.teaser.Teaser
import app.ui.components.TeaserCarousel

@Composable
fun HorizontalTeaserList(
	data: HorizontalTeaserListData,
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
	listState: LazyListState = rememberLazyListState(),
	onTeaserClick: (Teaser) -> Unit = {},
	onListTypeClick: (ListType) -> Unit = {},
) {
	TeaserCarousel.carousel(
		teasers = data.teasers,
		modifier = modifier,
		state = listState,
		onTeaserClick = onTeaserClick,
		onShowAll = { onListTypeClick(data.listType) },
		contentPadding = contentPadding,
		maxItems = 1,
		testTag = data.testIdentifier
	)
}
