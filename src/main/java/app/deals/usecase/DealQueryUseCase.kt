/*
 * Subclasses provide forceRefresh and the flow of deal responses that invoke returns.
 */
package app.deals.usecase

import app.core.Resource
import app.deals4.DealResponse
import kotlinx.coroutines.flow.Flow

abstract class DealQueryUseCase {
    abstract val forceRefresh: Boolean
    abstract fun invoke(): Flow<Resource<DealResponse>>
}
