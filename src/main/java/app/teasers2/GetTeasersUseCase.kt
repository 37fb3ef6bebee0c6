/*
 * Fetches teasers from the repository in the mode chosen by the force-refresh flag. It maps each
 * one to its domain form and wraps the list in Teasers inside a resource flow. The flag is read
 * when observe is called, so setForceRefresh must come first to affect that flow.
 */
package app.teasers2

import app.core.createResultFlowForMode
import app.core.Resource
import app.teasers.TeasersSource
import app.teaser.Teasers
import app.teasers.toDomain
import kotlinx.coroutines.flow.Flow

internal class GetTeasersUseCase(
    private val teasersRepository: TeasersSource,
    private var forceRefresh: Boolean = false
) : BaseTeasersUseCase() {

    override fun observe(): Flow<Resource<Teasers>> = createResultFlowForMode(isForceRefresh()) { mode ->
        val externalTeasers = teasersRepository.getTeasers(mode)
        // Keeps the repository's order, mapping each element one to one.
        val sorted = Teasers(externalTeasers.map { it.toDomain() })
        sorted
    }

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    fun isForceRefresh(): Boolean = forceRefresh
}
