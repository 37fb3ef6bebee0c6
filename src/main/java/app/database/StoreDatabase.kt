/*
 * Declares the storage contract as one DAO per data set, each exposed as a property of
 * StoreDatabase. The deal and event queues share the QueueDao shape and differ only in their item
 * type. The other DAOs define their own operations, keyed by string ids, entity type or search
 * type.
 */
package app.database

import app.inbox.model.InboxMessage
import app.search4.SearchType
import app.entity.Entity

interface StoreDatabase {
    val syncStateDao: SyncStateDao
    val dealQueueDao: DealQueueDao
    val reviewTriggersDao: ReviewTriggersDao
    val inboxDao: InboxDao
    val eventQueueDao: EventQueueDao
    val searchHistoryDao: SearchHistoryDao

    interface SyncStateDao {
        fun upsert(entityId: String, entityType: Entity.EntityType, updatedAt: Long, syncedAt: Long)
        /**
         * The nullable result leaves room for an entity that has no stored state.
         */
        fun get(entityId: String, entityType: Entity.EntityType): Entity?
        fun delete(entityId: String, entityType: Entity.EntityType)
        fun getAll(): List<Entity>
        fun clear()
    }

    /**
     * Generic over the item type, so that the deal and event queues expose the same insert, read
     * and cleanup calls.
     */
    interface QueueDao<T> {
        fun getUndispatched(nowMs: Long): List<T>
        fun insert(item: T)
        fun deleteById(id: String)
        fun deleteOlderThan(maxAgeMs: Long)
        fun clear()
    }

    interface DealQueueDao : QueueDao<DealQueueDao.DealQueueItem> {
        data class DealQueueItem(
            val id: String,
            val dealId: String,
            val enqueueDate: Long,
            val dispatchDate: Long,
        )
    }

    interface ReviewTriggersDao {
        fun getCount(id: String): Long
        fun increment(id: String, timestamp: Long)
        fun deleteById(id: String)
        fun deleteOlderThan(timestamp: Long)
        fun clear()
    }

    /**
     * Local updates set a flag, remote updates clear it.
     */
    interface InboxDao {
        fun getAll(): List<InboxMessage>
        fun getById(messageId: String): InboxMessage?
        fun upsert(inboxMessage: InboxMessage)

        /**
         * Each local and remote update takes updatedAt along with the message id, in matching
         * pairs for seen, opened and deleted.
         */
        fun updateLocalSeen(messageId: String, updatedAt: Long)
        fun updateLocalOpened(messageId: String, updatedAt: Long)
        fun updateLocalDeleted(messageId: String, updatedAt: Long)
        fun updateRemoteSeen(messageId: String, updatedAt: Long)
        fun updateRemoteOpened(messageId: String, updatedAt: Long)
        fun updateRemoteDeleted(messageId: String, updatedAt: Long)

        fun deleteAll()
        fun deleteById(messageId: String)
    }

    interface EventQueueDao : QueueDao<EventQueueDao.EventQueueItem> {
        data class EventQueueItem(
            val id: String,
            val serializedEvent: String,
            val enqueueDate: Long,
            val dispatchDate: Long,
        )
    }

    interface SearchHistoryDao {
        fun findFirst(subjectTerm: String, subjectType: SearchType): SearchHistoryItem?
        fun search(subjectTerm: String?, subjectType: SearchType): List<SearchHistoryItem>
        fun insert(subjectTerm: String, subjectType: SearchType, subjectId: String?)
        fun rename(id: Int, newName: String, subjectType: SearchType)
        fun deleteById(id: Int)
        fun deleteOlderThan(timestamp: Long)

        /**
         * Carries subjectType as a SearchType, and an Int id of the same type that rename and
         * deleteById take.
         */
        data class SearchHistoryItem(
            val id: Int,
            val subjectId: String?,
            val subjectTerm: String,
            val subjectType: SearchType,
            val timestamp: Long,
        )
    }
}
