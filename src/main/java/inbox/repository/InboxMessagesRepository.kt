/*
 * Serves inbox messages either from the local database or from a remote fetch capped at three
 * seconds, and keeps the stored copy in step with the remote list. fetchMessages picks the path by
 * CachePolicy. On the remote path, fetchRemoteWithTimeout snapshots the local rows and calls
 * fetchInboxMessages. mergeMessages then combines both sides, upserts each result and deletes rows
 * missing remotely, and syncLocalTags sends differing flags back through addTag. Results are
 * sorted newest first by receivedAt.
 */
package inbox.repository

import app.core.AppLogger
import app.core.CachePolicy
import app.database.StoreDatabase
import app.inbox.mapper.toDomain
import app.inbox.model.InboxMessage
import app.inbox.model.InboxMessage.MessageFlag
import app.inbox.model.InboxMessageResult
import app.inbox.InboxMessage as InboxItem
import app.inbox.InboxMessage.InboxMessageState
import app.inbox2.InboxRepository
import app.messages.MessageRepository
import kotlin.time.Clock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

class InboxMessagesRepository(
    private val db: StoreDatabase,
    private val inboxMessagesManager: InboxRepository,
    private val clock: Clock,
) : MessageRepository {
    /**
     * Database only: reads every row, drops those flagged deleted, and sorts newest first.
     */
    private fun loadCachedInbox(): InboxMessageResult {
        return InboxMessageResult(
            messages = db.inboxDao.getAll()
                .filter { !it.deleted }
                .sortMessagesByDate(),
        )
    }

    private suspend fun fetchRemoteWithTimeout(): InboxMessageResult {
        // If no callback resumes within three seconds, withTimeoutOrNull yields null and the elvis
        // branch returns the cached inbox with staleData = true.
        return withTimeoutOrNull(3.seconds) {
            suspendCancellableCoroutine { continuation ->
                val localMessages = db.inboxDao.getAll().sortMessagesByDate()
                val localDeletedIds = localMessages.filter { it.deleted }.map { it.messageId }

                inboxMessagesManager.fetchInboxMessages(
                    onFailure = {
                        if (continuation.isActive) {
                            // On failure the snapshot is returned without its deleted rows and is
                            // flagged stale. The isActive check keeps the continuation from being
                            // resumed a second time, which would throw.
                            continuation.resume(
                                value = InboxMessageResult(
                                    messages = localMessages.filter { it.messageId !in localDeletedIds },
                                    staleData = true
                                ),
                                onCancellation = {}
                            )
                        }
                    },
                    onSuccess = { remoteMessages ->
                        val result = mergeMessages(
                            remoteMessages = remoteMessages.map(InboxItem::toDomain),
                            localMessages = localMessages,
                        )
                        if (continuation.isActive) {
                            // The merged list comes back unsorted from mergeMessages, so it is
                            // sorted here before the result is built.
                            continuation.resume(
                                value = InboxMessageResult(result.sortMessagesByDate()),
                                onCancellation = {}
                            )
                        }
                    }
                )

                continuation.invokeOnCancellation {
                    if (continuation.isActive) {
                        continuation.resume(
                            value = InboxMessageResult(
                                messages = localMessages.filter { it.messageId !in localDeletedIds },
                                staleData = true
                            ),
                            onCancellation = {}
                        )
                    }
                }
            }
        } ?: InboxMessageResult(messages = loadCachedInbox().messages, staleData = true)
    }

    /**
     * This is a linear scan that returns the first row whose id matches, or null if none does.
     */
    private fun List<InboxMessage>.findByMessageId(inboxMessage: InboxMessage): InboxMessage? {
        return firstOrNull { it.messageId == inboxMessage.messageId }
    }

    /**
     * Remote content wins, while opened and seen come from the local row. A remote message with no
     * local match is stored as received. The return value holds only merged messages that are not
     * deleted. Deleted ones are still written to the database.
     */
    private fun mergeMessages(
        remoteMessages: List<InboxMessage>,
        localMessages: List<InboxMessage>,
    ): List<InboxMessage> {
        val updatedMessages = mutableListOf<InboxMessage>()
        // The time is read once, so every row written in one merge shares the same updatedAt in
        // epoch milliseconds.
        val now = clock.now().toEpochMilliseconds()

        remoteMessages.forEach { remoteMsg ->
            localMessages.findByMessageId(remoteMsg)?.let { localMessage ->
                val isOlderThan60Days = localMessage.receivedAt < clock.now().minus(60.days).epochSeconds
                // A message received more than 60 days ago (5,184,000 s before now; receivedAt counts epoch seconds) is stored
                // as deleted even if it was never deleted locally.
                val isDeleted = isOlderThan60Days || localMessage.deleted

                updatedMessages.add(
                    element = remoteMsg.copy(
                        opened = localMessage.opened,
                        seen = localMessage.seen,
                        deleted = isDeleted,
                        updatedAt = now,
                    )
                )

                // The local row is passed with the computed deleted flag. For example, if a
                // message was received 61 days ago and is not deleted on either side, isDeleted
                // becomes true, so a Deleted tag is sent remotely.
                syncLocalTags(
                    messageId = localMessage.messageId,
                    remoteMessage = remoteMsg,
                    localMessage = localMessage.copy(deleted = isDeleted),
                )
            } ?: run {
                updatedMessages.add(
                    element = remoteMsg.copy(
                        updatedAt = now,
                    )
                )
            }
            // Each branch adds exactly one element per remote message, so last() is always the
            // message just built.
            db.inboxDao.upsert(updatedMessages.last())
        }

        // Handle local messages not in remote list
        val remoteMessageIds = remoteMessages.map { it.messageId }.toSet()
        // A local row whose id is absent from the remote list is removed from the database. This
        // also applies to rows already flagged deleted.
        localMessages.forEach { localMsg ->
            if (localMsg.messageId !in remoteMessageIds) {
                db.inboxDao.deleteById(localMsg.messageId)
            }
        }

        return updatedMessages
            .filter { !it.deleted }
    }

    private fun List<InboxMessage>.sortMessagesByDate(): List<InboxMessage> =
        sortedWith(DateDescendingComparator())

    /**
     * Later receivedAt sorts first. Equal values compare as 0, and because sortedWith is stable,
     * ties keep their DAO order.
     */
    private class DateDescendingComparator : Comparator<InboxMessage> {
        override fun compare(a: InboxMessage, b: InboxMessage): Int =
            b.receivedAt.compareTo(a.receivedAt)
    }

    private fun syncLocalTags(
        messageId: String,
        remoteMessage: InboxMessage,
        localMessage: InboxMessage,
    ) {
        // The list gets one entry for each flag whose local and remote values differ, in the order
        // Deleted, Seen, Opened, so it holds at most three.
        val setTagsIfNeeded = buildList {
            if (localMessage.deleted != remoteMessage.deleted) {
                add(InboxMessageState.Deleted)
            }
            if (localMessage.seen != remoteMessage.seen) {
                add(InboxMessageState.Seen)
            }
            if (localMessage.opened != remoteMessage.opened) {
                add(InboxMessageState.Opened)
            }
        }
        // Each tag is sent on its own. The outcome is only logged: it is not retried and does not
        // change the merge result.
        setTagsIfNeeded.forEach { tag ->
            inboxMessagesManager.addTag(
                id = messageId,
                tag = tag,
                onSuccess = {
                    AppLogger.debug { "SyncLocalTags: Set Tag $tag to message $messageId" }
                },
                onFailure = {
                    AppLogger.debug { "SyncLocalTags: Failed to set Tag $tag to message $messageId" }
                }
            )
        }
    }

    /**
     * Each flag maps to one DAO update on the given id, stamped with the current epoch
     * milliseconds.
     */
    override suspend fun tagMessage(messageId: String, tag: MessageFlag) {
        val now = clock.now().toEpochMilliseconds()
        when (tag) {
            MessageFlag.Seen -> db.inboxDao.updateLocalSeen(
                messageId = messageId,
                updatedAt = now
            )
            MessageFlag.Opened -> db.inboxDao.updateLocalOpened(
                messageId = messageId,
                updatedAt = now
            )
            MessageFlag.Deleted -> db.inboxDao.updateLocalDeleted(
                messageId = messageId,
                updatedAt = now,
            )
        }
    }

    /**
     * This clears every stored row. The next remote merge therefore finds no local matches and
     * takes opened and seen from the remote copy.
     */
    override suspend fun syncMessages() {
        db.inboxDao.deleteAll()
    }

    override suspend fun fetchMessages(source: CachePolicy): InboxMessageResult {
        // Only CachePolicy.Cache stays offline. Every other policy takes the remote path with its
        // stale fallbacks.
        return when (source) {
            CachePolicy.Cache -> loadCachedInbox()
            else -> fetchRemoteWithTimeout()
        }
    }

    /**
     * A stored row is returned even if it is flagged deleted. On a miss, first throws
     * NoSuchElementException if the fetched or fallback list lacks the id.
     */
    override suspend fun getMessage(messageId: String): InboxMessage {
        // A message not stored yet (a link opened before the inbox was fetched) comes with a fetch.
        return db.inboxDao.getById(messageId = messageId) ?: fetchMessages(CachePolicy.Default).messages.first { it.messageId == messageId }
    }

    /**
     * This mirrors tagMessage, but each flag goes to the matching updateRemote DAO call.
     */
    override suspend fun untagMessage(messageId: String, tag: MessageFlag) {
        val now = clock.now().toEpochMilliseconds()
        when (tag) {
            MessageFlag.Seen -> db.inboxDao.updateRemoteSeen(
                messageId = messageId,
                updatedAt = now
            )
            MessageFlag.Opened -> db.inboxDao.updateRemoteOpened(
                messageId = messageId,
                updatedAt = now
            )
            MessageFlag.Deleted -> db.inboxDao.updateRemoteDeleted(
                messageId = messageId,
                updatedAt = now,
            )
        }
    }

    companion object
}
