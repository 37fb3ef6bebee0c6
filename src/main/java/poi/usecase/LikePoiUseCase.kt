/*
 * Adds or removes a POI from favorites according to the set action, and reports the outcome as a
 * result flow lasting at least one second. A mutex-guarded set of in-flight ids rejects a second
 * request for the same POI with IllegalPoiMessageException. The rejection holds until the first
 * request succeeds or fails.
 */
package poi.usecase

import app.core.Resource
import app.core.createResultFlow
import app.core.withMinimumDuration
import app.poi4.PoiFavoritesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import poi.usecase.PoiLikeParams.LikeAction

class LikePoiUseCase(
    val poiLikeRepository: PoiFavoritesApi,
    poiId: String? = null,
    action: PoiLikeParams.LikeAction? = null
) : PoiLikeUseCaseBase() {

    var poiId: String? = poiId
        private set
    var action: PoiLikeParams.LikeAction? = action
        private set

    // Pois with a like/unlike request in flight; a second request for the same poi is rejected
    private val likedPoiIds = mutableSetOf<String>()
    private val mutex = Mutex()

    override fun setPoiId(poiId: String) {
        this.poiId = poiId
    }

    override fun setAction(action: LikeAction) {
        this.action = action
    }

    private suspend fun likeOrUnlikePoi() {
        // Both values are read when the flow runs, so setPoiId and setAction must be called first;
        // a missing one throws IllegalArgumentException.
        val poiId = requireNotNull(this.poiId) { "Parameter poiId must not be null" }
        val action = requireNotNull(this.action) { "Parameter action must not be null" }

        // The check and the insert share one lock, so two concurrent calls cannot both pass the
        // contains test.
        mutex.withLock {
            if (likedPoiIds.contains(poiId)) {
                throw IllegalPoiMessageException("Poi $poiId is already being liked/unliked")
            }
            likedPoiIds.add(poiId)
        }

        try {
            when (action) {
                LikeAction.Unlike -> poiLikeRepository.removeFavorite(poiId)
                LikeAction.Like -> poiLikeRepository.addFavorite(poiId)
            }
        } catch (e: Throwable) {
            // Frees the id on failure so a later retry is not rejected.
            mutex.withLock {
                likedPoiIds.remove(poiId)
            }
            throw e // Rethrow the original exception
        }

        mutex.withLock {
            likedPoiIds.remove(poiId)
        }
    }

    override fun observe(): Flow<Resource<Unit>> {
        // Ensure the operation takes at least 1 second
        return createResultFlow {
            likeOrUnlikePoi()
        }.withMinimumDuration(1000L)
    }
}
