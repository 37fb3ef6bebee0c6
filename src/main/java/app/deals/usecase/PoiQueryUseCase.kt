package app.deals.usecase

import app.core.Resource
import kotlinx.coroutines.flow.Flow

/** Acts on the deal with [dealId]. */
abstract class PoiQueryUseCase {
    abstract var dealId: String
    abstract fun invoke(): Flow<Resource<Unit>>
}
