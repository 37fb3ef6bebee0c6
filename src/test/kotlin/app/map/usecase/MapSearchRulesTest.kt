/*
 * Checks the map search, POI suggestion and discovery sheet rules on four in-memory POIs, with no
 * network involved. FakePois hands every use case the same fixed list, and NoHistory supplies an
 * empty search history. Koin is started before each test with a thesaurus that finds no concepts
 * and the language "en", and is stopped after each test. Results are read as the final emission of
 * each use case's flow.
 */
package app.map.usecase

import app.core.CachePolicy
import app.di.ConfigKey
import app.core.Resource
import app.poi3.PoiType
import app.poi4.PoiDataSource
import app.pois.NetworkPoi
import app.search.model.DbSearchHistoryItem
import app.search4.SearchType
import app.search5.SearchRepository
import app.testing.UnusedDeals
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import suggest.Concept
import suggest.Thesaurus

class MapSearchRulesTest {

    /**
     * Ids 1 and 2 are liked, and 2 and 4 share a name. Their boosts, 9, 5, 2 and 1 for ids 3, 2, 4
     * and 1, give the rank order 3, 2, 4, 1.
     */
    private val pois = FakePois(
        poi("1", "Zeta Shoes", NetworkPoi.PoiType.Store, boost = 1, liked = true),
        poi("2", "Alpha Cafe", NetworkPoi.PoiType.Restaurants, boost = 5, liked = true),
        poi("3", "Beta Books", NetworkPoi.PoiType.Store, boost = 9),
        poi("4", "Alpha Cafe", NetworkPoi.PoiType.Restaurants, boost = 2),
    )

    @Before
    fun startThesaurus() {
        startKoin {
            modules(module {
                single<Thesaurus> { object : Thesaurus { override fun findConcepts(term: String): List<Concept>? = null } }
                single(named(ConfigKey.LanguageKey)) { "en" }
            })
        }
    }

    @After
    fun stop() {
        // Koin refuses a second startKoin while a context is still running, so without this the
        // next test's setup would fail.
        stopKoin()
    }

    /**
     * Blocks until the search flow completes and returns its final Resource, dropping any earlier
     * emissions.
     */
    private fun search(query: String?, type: PoiType? = null, likedOnly: Boolean = false) = runBlocking {
        MapSearchUseCase(pois, UnusedDeals, query = query, typeFilter = type, likedPoisOnly = likedOnly).observe().last()
    }

    @Test
    fun `map search keeps liked POIs of the chosen type, and a query matching nothing gives no POIs`() {
        // Only POI 1 is both liked and a store: 2 is liked but a restaurant, and 3 is a store but
        // not liked.
        val likedStores = search(query = null, type = PoiType.Store, likedOnly = true) as Resource.Success
        assertEquals(listOf("1"), likedStores.data.pois.map { it.id })
        assertEquals(0, likedStores.data.pois.single().dealAmount)

        val match = search("beta") as Resource.Success
        assertEquals(listOf("3"), match.data.pois.map { it.id })

        // A query that matches nothing still yields Success, with an empty list and a count of
        // zero, rather than an Error.
        val none = search("xylophone") as Resource.Success
        assertEquals(emptyList<String>(), none.data.pois.map { it.id })
        assertEquals(0, none.data.resultCount)
    }

    @Test
    fun `filtered POI suggestions merge equal names and follow rank when nothing is typed`() {
        // A whitespace-only query counts as nothing typed, so the results follow boost in
        // descending order.
        val result = pois.all.map(ContentMapper::toProduct).toSearchResult("  ")
        assertEquals(listOf("3", "2", "4", "1"), result.poiIds)
        // Both POIs named Alpha Cafe merge into one suggestion carrying both ids in rank order, so
        // four POIs give three suggestions.
        val cafe = result.suggestions.single { it.text == "Alpha Cafe" }
        assertEquals(listOf("2", "4"), cafe.subject.idList)
        assertEquals(3, result.suggestions.size)
    }

    @Test
    fun `discovery sheet lists liked POIs first and popular POIs by rank`() = runBlocking {
        val content = (GetDiscoverySheetContentUseCase(pois, UnusedDeals, NoHistory).observe().last() as Resource.Success).data
        // Liked POIs come out as 1 then 2, which is not the boost-descending order used for the
        // popular list.
        assertEquals(listOf("1", "2"), content.likedPois!!.map { it.id })
        assertEquals(listOf("3", "2", "4", "1"), content.popularPois!!.map { it.id })
        // An empty search history yields null, not an empty list.
        assertNull(content.recentSearches)

        val noneLiked = FakePois(poi("3", "Beta Books", NetworkPoi.PoiType.Store, boost = 9))
        // With no liked POI, the liked row is null rather than an empty list.
        assertNull((GetDiscoverySheetContentUseCase(noneLiked, UnusedDeals, NoHistory).observe().last() as Resource.Success).data.likedPois)
    }

    private class FakePois(vararg pois: NetworkPoi) : PoiDataSource {
        val all = pois.toList()
        override suspend fun getPois(source: CachePolicy) = all
        override fun saveJson(json: String) {}
        override val key = ""
        override suspend fun prefetch() {}
    }

    private object NoHistory : SearchRepository {
        override suspend fun searchPoi(searchTerm: String, poiId: String?, type: SearchType) {}
        override suspend fun getSearchHistory(searchTerm: String?, type: SearchType) = emptyList<DbSearchHistoryItem>()
        override suspend fun deleteHistoryItem(id: Int) {}
    }

    /**
     * Builds a NetworkPoi in which only id, name, type, boost and liked vary. Every other field is
     * empty, null or false, and all POIs share one location.
     */
    private fun poi(id: String, name: String, type: NetworkPoi.PoiType, boost: Int, liked: Boolean = false) = NetworkPoi(
        id = id, address = null, contact = null, pelteNorEnabled = false, brandIds = emptyList(), externalLinks = null,
        highlightOnMap = false, footnotes = emptyList(), openingHours = null, location = NetworkPoi.Location(48.0, 11.0),
        name = name, relatedPoiIds = emptyList(), filterItemIds = emptyList(), subline = null, description = null,
        type = type, boostFactor = boost, logo = null, logoSmall = null, images = emptyList(), liveUtilization = null,
        liked = liked, entranceLocations = emptyList(),
    )
}
