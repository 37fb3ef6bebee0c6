/*
 * Builds one Database from the given driver and wraps it in five store objects. It exposes those
 * stores, plus the database's counterQueries, through the StoreDatabase properties. Each store is
 * created once in the constructor, and every getter returns that same object.
 */
package app.database

import app.cache.PoiCacheStore
import app.cash.sqldelight.db.SqlDriver
import app.events.EventQueueStore
import app.subject.data.SubjectRepository
import app.sync.EntitySyncStore
import deals.db.DealsDbAdapter

class SqlDatabase(driver: SqlDriver): StoreDatabase {
    /**
     * All five wrappers and inboxDao share this single instance, so they work over the same
     * driver.
     */
    private val database = Database(driver)
    private val dealQueries = PoiCacheStore(database)
    private val historyQueries = EventQueueStore(database)
    private val queueQueries = SubjectRepository(database)
    private val sessionQueries = DealsDbAdapter(database)
    private val eventQueries = EntitySyncStore(database)

    override val dealQueueDao: PoiCacheStore
        get() = dealQueries

    override val eventQueueDao: EventQueueStore
        get() = historyQueries

    override val inboxDao: InboxMessageQueries
        get() = database.counterQueries

    override val syncStateDao: EntitySyncStore
        get() = eventQueries

    override val reviewTriggersDao: DealsDbAdapter
        get() = sessionQueries

    override val searchHistoryDao: SubjectRepository
        get() = queueQueries
}
