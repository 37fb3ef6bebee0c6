/*
 * Collects index pairs and sends the first value to the deal handler, then the second to the poi
 * handler.
 */
package app.dashboard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class SecondaryRangeCollector(
	private val scrollState: LazyListState,
	private val dealClickHandler: State<(Int) -> Unit>,
	private val poiClickHandler: State<(Int) -> Unit>
) : FlowCollector<Pair<Int, Int>> {
	override suspend fun emit(value: Pair<Int, Int>) {
		val dealIndex = value.first
		val poiIndex = value.second
		// Only forwarded while the list is actually being scrolled.
		if (scrollState.isScrollInProgress) {
			// The handlers are looked up through State at each emit, so the newest lambda always
			// receives the index.
			dealClickHandler.value(dealIndex)
			poiClickHandler.value(poiIndex)
		}
	}
}
