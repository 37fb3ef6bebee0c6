/*
 * Records when each entity, keyed by the pair of entityId and entityType, was last updated and
 * synced, in the MemorisedEntities table. Reads return Query objects that register listeners on
 * that table name. upsert, deleteEntity and deleteAll each end with notifyQueries for the same
 * name, so active queries re-run after a write. selectEntity looks up one pair through
 * GetEntityQuery, which binds both key values itself, while selectAll reads the whole table.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class MemorisedEntitiesQueries(driver: SqlDriver) : TransacterImpl(driver) {
  public fun deleteAll() {
    driver.execute(-1190933940, "DELETE FROM MemorisedEntities", 0)
    notifyQueries(-1190933940) { emit -> emit("MemorisedEntities") }
  }

  /**
   * Matches on both entityId and entityType; an unknown pair gives no rows rather than an error.
   */
  public fun selectEntity(entityId: String, entityType: String): Query<MemorisedEntities> =
      selectEntityMapped(entityId, entityType, ::MemorisedEntities)

  public fun <T : Any> selectEntityMapped(
    entityId: String,
    entityType: String,
    mapper: (
      entityId: String,
      entityType: String,
      updatedAt: Long,
      syncedAt: Long,
    ) -> T,
  ): Query<T> = GetEntityQuery(entityId, entityType) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * Each mapper here reads the columns in SELECT order and uses !!, so a NULL column throws while
   * mapping.
   */
  public fun selectAll(): Query<MemorisedEntities> = selectAllMapped(::MemorisedEntities)

  public fun <T : Any> selectAllMapped(mapper: (
    entityId: String,
    entityType: String,
    updatedAt: Long,
    syncedAt: Long,
  ) -> T): Query<T> = Query(804882389, arrayOf("MemorisedEntities"), driver,
      "MemorisedEntities.sq", "getAll",
      "SELECT MemorisedEntities.entityId, MemorisedEntities.entityType, MemorisedEntities.updatedAt, MemorisedEntities.syncedAt FROM MemorisedEntities") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun upsert(
    updatedAt: Long,
    syncedAt: Long,
    entityId: String,
    entityType: String,
  ) {
    // Updates the existing row, then inserts it if it did not exist yet.
    transaction {
      // The update and the insert share one transaction, so both commit or roll back together; the
      // update changes only the two timestamps, never the key pair.
      driver.execute(
        identifier = 204816394,
        """
        |UPDATE MemorisedEntities
        |    SET updatedAt = ?,
        |        syncedAt = ?
        |    WHERE entityId = ? AND entityType = ?
        """.trimMargin(),
        parameters = 4,
      ) {
        bindLong(0, updatedAt)
        bindLong(1, syncedAt)
        bindString(2, entityId)
        bindString(3, entityType)
      }
      // Binds the key pair first to follow the column list, while the update above binds it last;
      // swapping these positions would store values under the wrong columns.
      driver.execute(
        identifier = 204816395,
        """
        |INSERT OR IGNORE INTO MemorisedEntities (entityId, entityType, updatedAt, syncedAt)
        |    VALUES (?, ?, ?, ?)
        """.trimMargin(),
        parameters = 4,
      ) {
        bindString(0, entityId)
        bindString(1, entityType)
        bindLong(2, updatedAt)
        bindLong(3, syncedAt)
      }
    }
    notifyQueries(1215854233) { emit -> emit("MemorisedEntities") }
  }

  /**
   * Removes only the row for this exact pair; the same entityId under another entityType stays.
   */
  public fun deleteEntity(entityId: String, entityType: String) {
    driver.execute(
      identifier = 718791445,
      "DELETE FROM MemorisedEntities WHERE entityId = ? AND entityType = ?",
      parameters = 2,
    ) {
      bindString(0, entityId)
      bindString(1, entityType)
    }
    notifyQueries(718791445) { emit -> emit("MemorisedEntities") }
  }

  private inner class GetEntityQuery<out T : Any>(
    public val entityId: String,
    public val entityType: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners attach to the table name that notifyQueries emits, which is how writes in this
     * class reach this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("MemorisedEntities", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("MemorisedEntities", listener = listener)
    }

    /**
     * Binds entityId and entityType again on each execution, so every re-run after a notification
     * reads current data for the same pair.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(802765356,
        "SELECT MemorisedEntities.entityId, MemorisedEntities.entityType, MemorisedEntities.updatedAt, MemorisedEntities.syncedAt FROM MemorisedEntities WHERE entityId = ? AND entityType = ?",
        mapper, 2) {
      bindString(0, entityId)
      bindString(1, entityType)
    }

    override fun toString(): String = "MemorisedEntities.sq:get"
  }
}
