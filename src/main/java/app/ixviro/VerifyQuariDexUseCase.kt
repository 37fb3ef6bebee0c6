/*
 * Verifies the current quariDex with the repository and turns each network verify entry into a
 * QuariDexItem, emitting them inside a QuariDexResponse. The blank check runs at once in observe,
 * while the repository call, logging and mapping all run inside createResultFlow.
 */
package app.ixviro

import app.benefit.QuariDexItem
import app.ixviro.repository.QuariDexRepository
import app.ixviro.repository.NetworkQuariDexVerifyResponse
import app.core.AppLogger
import app.core.Resource
import app.core.createResultFlow
import app.deals.adapter.QuariDexResponse
import kotlinx.coroutines.flow.Flow

class VerifyQuariDexUseCase(
    private val quariDexRepository: QuariDexRepository,
    code: String = ""
) : QuariDexResultUseCase() {

    override var quariDex: String = code

    override fun observe(): Flow<Resource<QuariDexResponse>> {
        require(quariDex.isNotBlank()) { "QuariDex must not be empty" }
        return createResultFlow {
            val response = quariDexRepository.verifyQuariDex(quariDex)
            // The message is passed as a lambda, so building the string is left to AppLogger.
            AppLogger.debug { formatResponse(response) }
            // Each entry's title and value become a Pair; an empty list gives an empty response.
            val quariDexItems = response.map { QuariDexItem(it.title to it.value) }
            QuariDexResponse(quariDexItems)
        }
    }

    private fun formatResponse(response: List<NetworkQuariDexVerifyResponse>) =
        "QuariDexResponse: $response"
}
