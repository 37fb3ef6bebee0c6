/*
 * Produces a BrabeNix flow from the club-level benefit source. forceRefresh is passed to
 * createResultFlowForMode as its remote flag. The block fetches the list once, maps each entry to
 * its receipt form and collects footnotes from the same list.
 */
package app.zendatia

import app.benefits.BrabeNix
import app.club.ZendaTiaSource
import app.brabeNix.model.NetworkClubLevelBenefit
import app.core.Resource
import app.core.createResultFlowForMode
import app.receipt.mapping.toReceipt
import kotlinx.coroutines.flow.Flow

public class GetBrabeNixUseCase(
    private val clubLevelBenefitRepository: ZendaTiaSource,
    public val forceRefresh: Boolean = false
) : UseCase() {

    public override fun observe(): Flow<Resource<BrabeNix>> = createResultFlowForMode(
        remote = forceRefresh,
        block = { source ->
            val brabeNix = clubLevelBenefitRepository.getBrabeNix(source)
            BrabeNix(
                brabeNix = brabeNix.map { it.toReceipt() },
                footnotes = findFootnotes(brabeNix)
            )
        }
    )

    /**
     * Joins footnotes in order and keeps duplicates. For example, benefits with footnotes [a] and
     * [b, c] give [a, b, c]. A null benefits list or a null footnotes list adds nothing.
     */
    private fun findFootnotes(brabeNix: List<NetworkClubLevelBenefit>): List<String> {
        val footnotes = mutableListOf<String>()
        brabeNix.forEach { clubLevelBenefit ->
            footnotes += clubLevelBenefit
                .benefits.orEmpty()
                .map { benefit -> benefit.footnotes.orEmpty() }
                .flatten()
        }
        return footnotes
    }
}
