/*
 * Stores sync bookkeeping for each entity in the database's memorised entity table, keyed by
 * entity id and type name. Writes turn EntityType into its name string, and reads turn rows back
 * into Entity objects with valueOf, so both directions depend on the same enum names.
 */
package app.sync

import app.database.Database
import app.database.StoreDatabase
import app.entity.Entity
import app.entity.Entity.EntityType

/**
 * Implementation of [StoreDatabase.SyncStateDao] backed by the memorised entity queries.
 */
class EntitySyncStore(
  db: Database,
) : StoreDatabase.SyncStateDao {
  /**
   * Every operation uses this one query object, taken from the database at construction.
   */
  private val dao = db.memorisedEntityQueries

  override fun clear() {
    dao.deleteAll()
  }

  override fun delete(entityId: String, entityType: EntityType) {
    dao.deleteEntity(entityId, entityType.name)
  }

  /**
   * Leaves the insert-or-update behaviour to the query and passes updatedAt and syncedAt through
   * unchanged.
   */
  override fun upsert(entityId: String, entityType: EntityType, updatedAt: Long, syncedAt: Long) {
    dao.upsert(
      entityId = entityId,
      entityType = entityType.name,
      updatedAt = updatedAt,
      syncedAt = syncedAt,
    )
  }

  override fun get(entityId: String, entityType: EntityType): Entity? {
    // Returns null when no row matches; executeAsOneOrNull throws if the query yields more than
    // one row.
    return dao.selectEntity(entityId, entityType.name)
      .executeAsOneOrNull()?.let {
        Entity(
          entityId = it.entityId,
          entityType = EntityType.valueOf(it.entityType),
          updatedAt = it.updatedAt,
          syncedAt = it.syncedAt
        )
      }
  }

  /**
   * Loads every row into memory at once, with the same name-to-enum mapping as get.
   */
  override fun getAll(): List<Entity> {
    return dao.selectAll()
      .executeAsList().map {
        Entity(
          entityId = it.entityId,
          entityType = EntityType.valueOf(it.entityType),
          updatedAt = it.updatedAt,
          syncedAt = it.syncedAt
        )
      }
  }
}
