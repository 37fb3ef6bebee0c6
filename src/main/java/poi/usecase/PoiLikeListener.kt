package poi.usecase

/**
 * Takes the next load's settings: whether it bypasses the cache, and which POI it loads.
 */
interface PoiLikeListener {
    fun setForceRefresh(forceRefresh: Boolean)
    fun setPoiId(poiId: String?)
}
