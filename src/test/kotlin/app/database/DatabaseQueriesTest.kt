/*
 * Runs the SQLDelight queries of Database against SQLite through createDriver under Robolectric,
 * with one table group per test. Each test opens its driver in open and closes it in close. The
 * tests pin down which columns act as upsert keys, how dispatch stamps are set and reset by time,
 * how age-based deletes treat a time equal to the threshold, and how search matches ignore case.
 */
package app.database

import androidx.test.core.app.ApplicationProvider
import app.core.appContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-written schema under the generated queries, on Robolectric's SQLite through createDriver. */
@RunWith(RobolectricTestRunner::class)
class DatabaseQueriesTest {
    private lateinit var driver: app.cash.sqldelight.db.SqlDriver
    private lateinit var db: Database

    @Before
    fun open() {
        // appContext is assigned before createDriver is called.
        appContext = ApplicationProvider.getApplicationContext()
        driver = createDriver()
        db = Database(driver)
    }

    @After
    fun close() = driver.close()

    @Test
    fun dealRedemptionQueueUpsertsDispatchesAndResets() {
        val q = db.dealRedemptionQueries
        q.enqueue("deal-1", 100, 0, "a")
        // Same id "a" as the line above, so the row is replaced and "a" ends up holding deal-2.
        q.enqueue("deal-2", 100, 0, "a")
        q.enqueue("deal-3", 200, 0, "b")
        assertEquals(listOf(DealRedemptionQueue("a", "deal-2", 100, 0), DealRedemptionQueue("b", "deal-3", 200, 0)),
            q.selectUndispatched().executeAsList().sortedBy { it.id })

        // Afterwards selectUndispatched returns nothing, so this call stamps both rows with 1000
        // as dispatched.
        q.markUndispatched(1_000)
        assertEquals(emptyList<DealRedemptionQueue>(), q.selectUndispatched().executeAsList())
        // A threshold of 999 leaves rows stamped 1000 alone, while 1000 resets them, so a stamp
        // equal to the threshold counts as older.
        q.resetDispatchOlderThan(999)
        assertEquals(0, q.selectUndispatched().executeAsList().size)
        q.resetDispatchOlderThan(1_000)
        assertEquals(2, q.selectUndispatched().executeAsList().size)

        // Removes "a" (time 100) but keeps "b" (time 200), so a time equal to the threshold stays;
        // deleting a missing id changes nothing.
        q.deleteOlderThan(200)
        q.deleteById("missing")
        assertEquals(listOf("b"), q.selectUndispatched().executeAsList().map { it.id })
    }

    @Test
    fun eventQueueUpsertsMarksAndDeletes() {
        val q = db.eventQueries
        q.upsert("{}", 100, 0, "e1")
        // Same id e1, so the second upsert replaces both the json and the time.
        q.upsert("{\"a\":1}", 150, 0, "e1")
        q.upsert("{}", 300, 0, "e2")
        assertEquals(EventQueue("e1", "{\"a\":1}", 150, 0), q.getUndispatched().executeAsList().first { it.id == "e1" })

        // Stamps e1 and e2 with 500; e3 is inserted afterwards, so it alone stays undispatched.
        q.markDispatched(500)
        q.upsert("{}", 400, 0, "e3")
        assertEquals(listOf("e3"), q.getUndispatched().executeAsList().map { it.id })
        // 501 is past the stamp 500, so e1 and e2 count as undispatched again.
        q.resetStale(501)
        assertEquals(setOf("e1", "e2", "e3"), q.getUndispatched().executeAsList().map { it.id }.toSet())

        q.deleteById("e3")
        // Removes e1 (150) and keeps e2 at exactly 300, the same equal-time rule as the deal
        // queue.
        q.deleteOlderThan(300)
        assertEquals(listOf("e2"), q.getUndispatched().executeAsList().map { it.id })
    }

    @Test
    fun searchHistoryMatchesByTermAndType() {
        val q = db.watermarkQueries
        // Arguments: subject id, term, type, time.
        q.insertSearchHistory(null, "Coffee Shop", "MapSearch", 10)
        q.insertSearchHistory("poi-7", "coffee", "PoiSearch", 20)
        q.insertSearchHistory(null, "Shoes", "MapSearch", 30)

        // Matching ignores case and finds substrings, so "OFFEE" finds "Coffee Shop"; the
        // PoiSearch row "coffee" is left out because of its type.
        val found = q.getSearchHistory("OFFEE", "MapSearch").executeAsList()
        assertEquals(listOf("Coffee Shop"), found.map { it.subjectTerm })
        // getItemIgnoreCase needs the whole term to match, ignoring case, and the type to match as
        // well.
        assertEquals("poi-7", q.getItemIgnoreCase("COFFEE", "PoiSearch").executeAsOneOrNull()?.subjectId)
        assertNull(q.getItemIgnoreCase("coffee", "MapSearch").executeAsOneOrNull())
        // An empty term matches every MapSearch row.
        assertEquals(listOf("Shoes", "Coffee Shop"), q.getSearchHistory("", "MapSearch").executeAsList().map { it.subjectTerm })

        // Rewrites the term and time of the former "Coffee Shop" row; deleteOlderThan(30) then
        // keeps Shoes at 30 and Tea at 40.
        q.updateSearchTerm("Tea", 40, found.single().id, "MapSearch")
        q.deleteOlderThan(30)
        assertEquals(listOf(SearchHistory(found.single().id, null, "Tea", "MapSearch", 40)),
            q.getSearchHistory("tea", "MapSearch").executeAsList())
        // The order does not follow the timestamps: Shoes stays ahead of Tea even though Tea now
        // has the later time.
        assertEquals(listOf("Shoes", "Tea"), q.getSearchHistory("", "MapSearch").executeAsList().map { it.subjectTerm })
    }

    @Test
    fun memorisedEntitiesAreKeyedByIdAndType() {
        val q = db.memorisedEntityQueries
        q.upsert(1, 0, "x", "Deal")
        // Same id and type, so the Deal row is replaced; the Poi row with the same id is kept
        // apart, which gives two rows.
        q.upsert(5, 6, "x", "Deal")
        q.upsert(2, 0, "x", "Poi")

        assertEquals(MemorisedEntities("x", "Deal", 5, 6), q.selectEntity("x", "Deal").executeAsOne())
        assertEquals(2, q.selectAll().executeAsList().size)
        q.deleteEntity("x", "Deal")
        assertNull(q.selectEntity("x", "Deal").executeAsOneOrNull())
        assertEquals(listOf("Poi"), q.selectAll().executeAsList().map { it.entityType })
    }

    @Test
    fun inboxMessagesAndReviewTriggersRoundTrip() {
        val inbox = db.counterQueries
        // Twenty-one positional values with the id last; getById's mapper below takes all 21
        // columns in its own order and keeps eight of them.
        inbox.insert("T", "B", 7, null, null, null, "img", 8, "l1", null, null, "t1", null, null,
            "ext", "CODE", "Voucher", null, "Deals", "{}", "m1")
        // markSeen sets seen to 1 and updatedAt to 9, as the row check shows.
        inbox.markSeen(9, "m1")
        val row = inbox.getById("m1") { id, title, _, _, deleted, seen, _, _, updatedAt, actionFirst, _, _, _, _, _, _, voucherCode, _, _, _, deeplink ->
            listOf(id, title, deleted, seen, updatedAt, actionFirst, voucherCode, deeplink)
        }.executeAsOne()
        // deleted stays null and seen is stored as 1L.
        assertEquals(listOf("m1", "T", null, 1L, 9L, "l1", "CODE", "{}"), row)

        val triggers = db.syncQueries
        // increment counts calls per key, so two calls give 2.
        triggers.increment(10, "deal_redeemed")
        triggers.increment(20, "deal_redeemed")
        assertEquals(2L, triggers.getCountOf("deal_redeemed").executeAsOne())
        // The counter, last incremented at 20, survives a threshold of 20.
        triggers.deleteOlderThan(20)
        assertEquals(2L, triggers.getCountOf("deal_redeemed").executeAsOne())
        triggers.deleteById("deal_redeemed")
        assertNull(triggers.getCountOf("deal_redeemed").executeAsOneOrNull())
    }
}
