package app.events

import app.database.Database
import app.database.StoreDatabase.EventQueueDao
import app.database.StoreDatabase.EventQueueDao.EventQueueItem

class EventQueueStore(db: Database) : EventQueueDao {
    private val queries = db.eventQueries

    override fun insert(item: EventQueueItem) {
        queries.upsert(item.serializedEvent, item.enqueueDate, item.dispatchDate, item.id)
    }

    /**
     * Drops events older than a week, returns those dispatched more than 15 minutes ago to the
     * queue, then hands out the undispatched ones and stamps them with nowMs, in one transaction.
     */
    override fun getUndispatched(nowMs: Long): List<EventQueueItem> {
        return queries.transactionWithResult {
            queries.deleteOlderThan(nowMs - 604_800_000L)
            queries.resetStale(nowMs - 900_000L)
            queries.getUndispatched().executeAsList().also {
                queries.markDispatched(nowMs)
            }.map {
                EventQueueItem(it.id, it.serializedEvent, it.enqueueDate, it.dispatchDate)
            }
        }
    }

    override fun deleteById(id: String) {
        queries.deleteById(id)
    }

    override fun deleteOlderThan(maxAgeMs: Long) {
        queries.deleteOlderThan(maxAgeMs)
    }

    override fun clear() {
        queries.clear()
    }
}
