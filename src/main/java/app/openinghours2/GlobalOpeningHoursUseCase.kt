package app.openinghours2

import app.core.Resource
import app.core.createResultFlowForMode
import app.openinghours.model.OpeningHours
import app.openinghours.model.sortOpeningHours
import kotlinx.coroutines.flow.Flow
import openinghours.mapper.OpeningHoursMapper
import openinghours2.OpeningHoursRepository

class GlobalOpeningHoursUseCase(
    private val openingHoursRepository: OpeningHoursRepository,
    override var forceRefresh: Boolean = false
) : OpeningHoursUseCase() {
    /**
     * forceRefresh is read when observe() is called, so set it beforehand. Results are mapped to
     * the domain model and only then sorted.
     */
    override fun observe(): Flow<Resource<OpeningHours>> {
        // Define the entire flow that provides the OpeningHours data using the higher-order function
        return createResultFlowForMode(forceRefresh) { mode ->
            val openingHours = openingHoursRepository.getOpeningHours(mode)
            // Then, map the raw data to the final model and apply sorting.
            // This returns the domain model `OpeningHours`, not the original network type.
            OpeningHoursMapper.toOpeningHours(openingHours).sortOpeningHours()
        }
    }
}
