package app.database

import k4.g_2
import k4.i_2
import l4.c_2
import l4.d_2

class MemorisedEntitiesQueries(driver: d_2) : i_2(driver) {
  public fun deleteAll() {
    i().S0(-1190933940, "DELETE FROM MemorisedEntities", 0, null)
    j(-1190933940) { emit -> emit("MemorisedEntities") }
  }

  /**
   * Rows are matched on both entityId and entityType, so the same id under another type is a
   * separate row.
   */
  public fun selectEntity(entityId: String, entityType: String): k4.c_2<MemorisedEntity> =
      selectEntityMapped(entityId, entityType, ::MemorisedEntity)

  public fun <T : Any> selectEntityMapped(
    entityId: String,
    entityType: String,
    mapper: (
      entityId: String,
      entityType: String,
      updatedAt: Long,
      syncedAt: Long,
    ) -> T,
  ): k4.c_2<T> = GetEntityQuery(entityId, entityType) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectAll(): k4.c_2<MemorisedEntity> = selectAllMapped(::MemorisedEntity)

  /**
   * Without ORDER BY, rows come back in no guaranteed order, and a NULL column makes the !!
   * mapping throw.
   */
  public fun <T : Any> selectAllMapped(mapper: (
    entityId: String,
    entityType: String,
    updatedAt: Long,
    syncedAt: Long,
  ) -> T): k4.c_2<T> = k4.d_2.a(804882389, arrayOf("MemorisedEntities"), i(),
      "MemorisedEntities.sq", "getAll",
      "SELECT MemorisedEntities.entityId, MemorisedEntities.entityType, MemorisedEntities.updatedAt, MemorisedEntities.syncedAt FROM MemorisedEntities") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The UPDATE leaves entityId and entityType untouched, so an upsert never moves a row to another
   * key.
   */
  public fun upsert(
    updatedAt: Long,
    syncedAt: Long,
    entityId: String,
    entityType: String,
  ) {
    // Updates the existing row, then inserts it if it did not exist yet.
    g_2.a_2.a(this, false, {
      i().S0(
        identifier = 204816394,
        """
        |UPDATE MemorisedEntities
        |    SET updatedAt = ?,
        |        syncedAt = ?
        |    WHERE entityId = ? AND entityType = ?
        """.trimMargin(),
        parameters = 4
      ) {
        b(0, updatedAt)
        b(1, syncedAt)
        k(2, entityId)
        k(3, entityType)
      }
      // OR IGNORE skips the insert only on a constraint conflict, so a unique entityId and
      // entityType pair keeps this from adding a duplicate.
      i().S0(
        identifier = 204816395,
        """
        |INSERT OR IGNORE INTO MemorisedEntities (entityId, entityType, updatedAt, syncedAt)
        |    VALUES (?, ?, ?, ?)
        """.trimMargin(),
        parameters = 4
      ) {
        k(0, entityId)
        k(1, entityType)
        b(2, updatedAt)
        b(3, syncedAt)
      }
    }, 1, null)
    j(1215854233) { emit -> emit("MemorisedEntities") }
  }

  /**
   * Only the row matching both values is removed, and an unmatched pair deletes nothing.
   */
  public fun deleteEntity(entityId: String, entityType: String) {
    i().S0(
      identifier = 718791445,
      "DELETE FROM MemorisedEntities WHERE entityId = ? AND entityType = ?",
      parameters = 2
    ) {
      k(0, entityId)
      k(1, entityType)
    }
    j(718791445) { emit -> emit("MemorisedEntities") }
  }

  /**
   * Keeps its arguments as properties so every re-run of the query binds the same entityId and
   * entityType.
   */
  private inner class GetEntityQuery<out T : Any>(
    public val entityId: String,
    public val entityType: String,
    mapper: (c_2) -> T,
  ) : k4.c_2<T>(mapper) {
    /**
     * Binds entityId then entityType, in the order of the two placeholders in the WHERE clause.
     */
    override fun <R : Any> a(mapper: (c_2) -> l4.b_2<R>): l4.b_2<R> =
        i().D1(802765356,
        "SELECT MemorisedEntities.entityId, MemorisedEntities.entityType, MemorisedEntities.updatedAt, MemorisedEntities.syncedAt FROM MemorisedEntities WHERE entityId = ? AND entityType = ?",
        mapper, 2) {
      k(0, entityId)
      k(1, entityType)
    }

    override fun toString(): String = "MemorisedEntities.sq:get"
  }
}
