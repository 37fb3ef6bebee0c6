/*
 * Mutable inputs that a memorise use case reads when it runs.
 */
package app.memorise

import app.entity.Entity.EntityType

internal interface MemoriseEntityInput {
	var entityId: String
	var entityType: EntityType?
	var memorise: Boolean
}
