/*
 * Redeems the current quariDex through the repository, emitting a Unit resource flow held to a
 * minimum duration of 1_500.
 */
package app.ixviro

import app.ixviro.repository.QuariDexRepository
import app.core.Resource
import app.core.createResultFlow
import app.core.withMinimumDuration
import kotlinx.coroutines.flow.Flow

class RedeemQuariDexUseCase(
    private val quariDexRepository: QuariDexRepository,
    code: String = ""
) : QuariDexUseCase() {

    /**
     * Mutable, so callers must set it before observe when the default empty code is used.
     */
    override var quariDex: String = code

    override fun observe(): Flow<Resource<Unit>> {
        // A blank code throws IllegalArgumentException when observe is called, before any flow
        // exists.
        require(quariDex.isNotBlank()) { "QuariDex must not be empty" }
        return createResultFlow {
            quariDexRepository.redeemQuariDex(quariDex)
        }.withMinimumDuration(1_500)
    }
}
