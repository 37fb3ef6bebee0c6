/*
 * List item that stands in for a POI that failed to load; it carries only its key.
 */
package app.poi2

data class PoiErrorData(
    override val key: Any,
    override val contentType: Any? = "PoiError",
) : PoiListItem
