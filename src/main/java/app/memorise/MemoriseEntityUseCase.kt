package app.memorise

import Bk.a_2
import app.core.Resource
import app.core.createResultFlow
import app.entity.Entity.EntityType
import app.sync2.EntitySyncStore
import sk.f_2

internal class MemoriseEntityUseCase(
	private val memorisedEntitiesRepository: EntitySyncStore,
	private val clock: a_2,
	override var entityId: String = "",
	override var entityType: EntityType? = null,
	override var memorise: Boolean = false
) : BaseMemoriseEntityUseCase() {

	override val observe: f_2<Resource<Unit>>
		get() = createResultFlow {
			// Checks run inside the flow block, so empty defaults pass construction.
			require(entityId.isNotBlank())
			// Local val takes a non-null snapshot of the mutable property.
			val entityType = requireNotNull(entityType)
			if (memorise) {
				memorisedEntitiesRepository.upsertEntity(entityId, entityType, clock.a().x(), 0L)
			} else {
				memorisedEntitiesRepository.markStale(entityId, entityType)
			}
		}
}
