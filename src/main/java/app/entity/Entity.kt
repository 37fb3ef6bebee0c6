package app.entity

/**
 * A memorised entity with its update and sync times (epoch milliseconds).
 */
data class Entity(
    val entityId: String,
    val entityType: EntityType,
    val updatedAt: Long,
    val syncedAt: Long,
) {
    enum class EntityType {
        Deal,
    }
}
