package app.ui.model

import app.poi3.Poi

/**
 * POI content data wrapper
 */
data class PoiData(
    val poi: Poi,
    val position: Int,
    override val key: Any,
    override val contentType: String
) : ContentData()
