/*
 * Adds an entity to the sync store or removes it from there, driven by mutable inputs that must be
 * set before observe is called. When memorise is true, the entity is upserted with the current
 * epoch millis; when it is false, it is deleted by id and type.
 */
package app.memorise

import app.core.Resource
import app.core.createResultFlow
import app.entity.Entity.EntityType
import app.sync.EntitySyncStore
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow

internal class MemoriseEntityUseCase(
	private val memorisedEntitiesRepository: EntitySyncStore,
	private val clock: Clock,
	override var entityId: String = "",
	override var entityType: EntityType? = null,
	override var memorise: Boolean = false
) : BaseMemoriseEntityUseCase() {

	override fun observe(): Flow<Resource<Unit>> =
		createResultFlow {
			// A blank id, such as the default "", fails here before the store is touched.
			require(entityId.isNotBlank())
			// Local copy gives a non-null value, because a mutable property cannot be smart-cast.
			val entityType = requireNotNull(entityType)
			if (memorise) {
				memorisedEntitiesRepository.upsert(entityId, entityType, clock.now().toEpochMilliseconds(), 0L)
			} else {
				memorisedEntitiesRepository.delete(entityId, entityType)
			}
		}
}
