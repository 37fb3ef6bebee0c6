/*
 * Receives pairs of indices from a flow and hands the first to the deal handler, then the second
 * to the poi handler.
 */
package app.dashboard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class RangeCollector(
	private val scrollState: LazyListState,
	private val dealClickHandler: State<(Int) -> Unit>,
	private val poiClickHandler: State<(Int) -> Unit>
) : FlowCollector<Pair<Int, Int>> {
	override suspend fun emit(value: Pair<Int, Int>) {
		val dealIndex = value.first
		val poiIndex = value.second
		// Only forwarded while the list is actually being scrolled.
		if (scrollState.isScrollInProgress) {
			// Each handler is read through its State on every emit, so a replaced lambda takes
			// effect from the next pair.
			dealClickHandler.value(dealIndex)
			poiClickHandler.value(poiIndex)
		}
	}
}
