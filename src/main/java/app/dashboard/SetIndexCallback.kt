/*
 * Casts the argument to Number, truncates it to Int and passes it with listState to
 * setModeIndexOnScroll.
 */
package app.dashboard

import androidx.compose.runtime.MutableIntState

internal class SetIndexCallback(
	private val listState: MutableIntState
) : (Any?) -> Unit {
	fun applyIndex(index: Int) {
		setModeIndexOnScroll(listState, index)
	}

	override fun invoke(p1: Any?) {
		applyIndex((p1 as Number).toInt())
	}
}
