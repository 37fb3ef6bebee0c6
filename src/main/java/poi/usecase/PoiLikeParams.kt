/*
 * Receives the POI id and the like or unlike action for the next request.
 */
package poi.usecase

interface PoiLikeParams {
    fun setAction(action: LikeAction)
    fun setPoiId(poiId: String)

    enum class LikeAction {
        Like, Unlike
    }
}
