/*
 * Holds one entity's id, type, update time and sync time.
 */
package app.database

data class MemorisedEntities(
    val entityId: String,
    val entityType: String,
    val updatedAt: Long,
    val syncedAt: Long,
)
