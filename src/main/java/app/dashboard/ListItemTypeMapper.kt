/*
 * invoke casts its argument to Number, uses it as an index into items and returns the mapper's
 * result for that item.
 */
package app.dashboard

class ListItemTypeMapper(
	private val mapper: (Any?) -> Any?,
	private val items: List<Any?>
) : (Any?) -> Any? {
	fun getMappedType(index: Int): Any? {
		val item = items[index]
		return mapper(item)
	}

	override fun invoke(p1: Any?): Any? {
		return getMappedType((p1 as Number).toInt())
	}
}
