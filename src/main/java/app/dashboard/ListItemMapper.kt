/*
 * invoke takes a Number index, truncates it to Int, reads items there and returns the mapper's
 * result.
 */
package app.dashboard

class ListItemMapper(
	private val mapper: (Any?) -> Any?,
	private val items: List<Any?>
) : (Any?) -> Any? {
	fun getMappedItem(index: Int): Any? {
		val item = items[index]
		return mapper(item)
	}

	override fun invoke(p1: Any?): Any? {
		return getMappedItem((p1 as Number).toInt())
	}
}
