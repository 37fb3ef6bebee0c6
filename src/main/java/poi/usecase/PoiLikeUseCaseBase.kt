package poi.usecase

import app.memorise.UseCase
import app.poi3.Poi
import poi.usecase.PoiLikeParams.LikeAction

abstract class PoiLikeUseCaseBase : UseCase<Unit>(), PoiLikeParams {

    /**
     * Sets the id of the POI and the action to run on it: `Unlike` if the POI is already liked, else `Like`.
     *
     * @param forPoi The [Poi] to toggle.
     */
    fun toggleLike(forPoi: Poi) {
        setPoiId(forPoi.id)
        // Reads isLiked from the passed Poi, so reusing a stale Poi repeats the action.
        setAction(if (forPoi.isLiked) LikeAction.Unlike else LikeAction.Like)
    }
}
