/*
 * Base for operations that expose their result as a flow of Resource.
 */
package app.memorise

import app.core.Resource
import kotlinx.coroutines.flow.Flow

abstract class UseCase<T> {
	abstract fun observe(): Flow<Resource<T>>
}
