/*
 * Backs DealQueueDao with the database's deal redemption queries, storing queued redemption items.
 * Reading undispatched items happens in one transaction. It first deletes entries older than a
 * week and resets dispatches older than 15 minutes. It then selects the undispatched rows and
 * finally calls markUndispatched with nowMs.
 */
package app.cache

import app.database.Database
import app.database.StoreDatabase.DealQueueDao
import app.database.StoreDatabase.DealQueueDao.DealQueueItem

class PoiCacheStore(db: Database) : DealQueueDao {
    private val queries = db.dealRedemptionQueries

    override fun insert(item: DealQueueItem) {
        // The query takes the id last, while DealQueueItem takes it first.
        queries.enqueue(item.dealId, item.enqueueDate, item.dispatchDate, item.id)
    }

    /**
     * The purge and reset run before the select so that the returned rows reflect them, and the
     * mark step runs after the rows are captured. For example, with nowMs 1,000,000,000 the
     * cutoffs are 395,200,000 and 999,100,000.
     */
    override fun getUndispatched(nowMs: Long): List<DealQueueItem> {
        return queries.transactionWithResult {
            // one week
            deleteOlderThan(nowMs - 604_800_000L)
            // 15 minutes
            resetDispatchOlderThan(nowMs - 900_000L)
            selectUndispatched().also {
                markUndispatched(nowMs)
            }
        }
    }

    override fun deleteById(id: String) {
        queries.deleteById(id)
    }

    override fun clear() {
        queries.deleteAll()
    }

    /**
     * The argument is an absolute cutoff time in ms, since getUndispatched passes nowMs minus 15
     * minutes.
     */
    fun resetDispatchOlderThan(maxAgeMs: Long) {
        queries.resetDispatchOlderThan(maxAgeMs)
    }

    override fun deleteOlderThan(maxAgeMs: Long) {
        queries.deleteOlderThan(maxAgeMs)
    }

    fun selectUndispatched(): List<DealQueueItem> {
        // Copies each generated row into a DealQueueItem in the order id, dealId, enqueueDate,
        // dispatchDate.
        return queries.selectUndispatched().executeAsList().map {
            DealQueueItem(it.id, it.dealId, it.enqueueDate, it.dispatchDate)
        }
    }

    fun markUndispatched(nowMs: Long) {
        queries.markUndispatched(nowMs)
    }
}
