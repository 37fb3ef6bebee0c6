/*
 * Feeds GetBrabeNixUseCase from an in-memory ZendaTiaSource that records each CachePolicy it is
 * called with and returns fixed levels. The first test checks that levels keep their order, that
 * benefit items map to their titles, that null benefits stay null, and that footnotes are gathered
 * across all levels with no sorting and no removal of repeats. The second test checks the order of
 * the source calls when forceRefresh is set.
 */
package app.zendatia

import app.brabeNix.model.NetworkClubLevelBenefit
import app.brabeNix.model.NetworkClubLevelBenefit.NetworkClubLevelBenefitItem
import app.club.ZendaTiaSource
import app.core.CachePolicy
import app.core.Resource
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GetBrabeNixUseCaseTest {
    private class Source(val levels: List<NetworkClubLevelBenefit>) : ZendaTiaSource {
        /**
         * One entry per getBrabeNix call, in call order.
         */
        val policies = mutableListOf<CachePolicy>()
        override suspend fun getBrabeNix(source: CachePolicy): List<NetworkClubLevelBenefit> {
            policies += source
            return levels
        }
        override suspend fun prefetch() {}
    }

    /**
     * Silver's only footnote is a, on Parking; Coffee has null footnotes.
     */
    private val silver = NetworkClubLevelBenefit(
        "Silver", 500,
        listOf(
            NetworkClubLevelBenefitItem("Parking", "p.png", listOf("a")),
            NetworkClubLevelBenefitItem("Coffee", "c.png", null),
        ),
        "#C0C0C0",
    )
    private val gold = NetworkClubLevelBenefit(
        "Gold", 1000, listOf(NetworkClubLevelBenefitItem("Lounge", "l.png", listOf("b", "a"))), "#FFD700",
    )

    @Test
    fun levelsMapInOrderAndFootnotesKeepOrderAndDuplicates() = runBlocking {
        // The third level copies silver with a new name and null benefits, so it adds no items and
        // no footnotes.
        val result = GetBrabeNixUseCase(Source(listOf(silver, gold, silver.copy(levelName = "Basic", benefits = null))))
            .observe().last() as Resource.Success

        assertEquals(listOf("Silver", "Gold", "Basic"), result.data.brabeNix.map { it.level })
        assertEquals(listOf("Parking", "Coffee"), result.data.brabeNix[0].items!!.map { it.title })
        assertNull(result.data.brabeNix[2].items)
        // Silver gives a, Gold gives b then a, and Basic gives nothing, which makes a, b, a with
        // the repeated a kept.
        assertEquals(listOf("a", "b", "a"), result.data.footnotes)
    }

    @Test
    fun forceRefreshLoadsFromTheNetworkAfterTheCacheRead() = runBlocking {
        val source = Source(listOf(gold))
        GetBrabeNixUseCase(source, forceRefresh = true).observe().last()
        // With forceRefresh the source is called twice: first with Cache, then with Remote.
        assertEquals(listOf(CachePolicy.Cache, CachePolicy.Remote), source.policies)
    }
}
