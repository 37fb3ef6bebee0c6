package app.inbox.db

import app.database.Database
import app.database.StoreDatabase
import app.deals.adapter.MessageActions
import app.inbox.model.InboxMessage
import app.inbox.model.InboxMessage.DealCarousel
import app.inbox.model.InboxMessage.MessageAction
import app.inbox.model.InboxMessage.Voucher
import app.search4.DealSearchFilters

/**
 * Maps inbox rows to InboxMessage and back. Booleans are stored as 0/1 longs, and up to three
 * actions are stored as flat link/title column pairs.
 */
class InboxMessageQueries(
    db: Database
) : StoreDatabase.InboxDao {

    private val queries = db.counterQueries

    /**
     * Row mapper for getById and getAll; its parameter order must match the selected column order.
     */
    private val mapper = ::mapInboxMessage

    /**
     * Keeps only slots with both title and link, in slot order, so gaps close up: slots 1 and 3
     * set give a two-item list.
     */
    private fun buildActions(
        action1Link: String?,
        action1Title: String?,
        action2Link: String?,
        action2Title: String?,
        action3Link: String?,
        action3Title: String?
    ) = listOfNotNull(
        if (action1Title != null && action1Link != null) {
            MessageAction(action1Title, action1Link)
        } else {
            null
        },
        if (action2Title != null && action2Link != null) {
            MessageAction(action2Title, action2Link)
        } else {
            null
        },
        if (action3Title != null && action3Link != null) {
            MessageAction(action3Title, action3Link)
        } else {
            null
        },
    )

    // Flags are stored as 0/1 longs; a missing value counts as false.
    @Suppress("LongParameterList")
    private fun mapInboxMessage(
        id: String,
        title: String,
        body: String,
        receivedAt: Long,
        isDeletedLong: Long?,
        isSeenLong: Long?,
        isOpenedLong: Long?,
        imageUrl: String?,
        updatedAt: Long,
        action1Link: String?,
        action2Link: String?,
        action3Link: String?,
        action1Title: String?,
        action2Title: String?,
        action3Title: String?,
        externalId: String?,
        voucherCode: String?,
        voucherTitle: String?,
        voucherTermsOfUse: String?,
        dealCarouselTitle: String?,
        dealCarouselDeeplinkLike: String?,
    ): InboxMessage {
        return InboxMessage(
            messageId = id,
            title = title,
            body = body,
            receivedAt = receivedAt,
            seen = isSeenLong != null && isSeenLong == 1L,
            deleted = isDeletedLong != null && isDeletedLong == 1L,
            opened = isOpenedLong != null && isOpenedLong == 1L,
            imageUrl = imageUrl,
            updatedAt = updatedAt,
            actions = MessageActions(
                actions = buildActions(
                    action1Link = action1Link,
                    action1Title = action1Title,
                    action2Link = action2Link,
                    action2Title = action2Title,
                    action3Link = action3Link,
                    action3Title = action3Title
                )
            ),
            externalId = externalId,
            voucher = if (voucherTitle != null && voucherCode != null) {
                Voucher(
                    title = voucherTitle,
                    code = voucherCode,
                    termsOfUse = voucherTermsOfUse
                )
            } else {
                null
            },
            dealCarousel = if (dealCarouselTitle != null && dealCarouselDeeplinkLike != null) {
                DealCarousel(
                    title = dealCarouselTitle,
                    deeplink = dealCarouselDeeplinkLike,
                    searchFilters = DealSearchFilters.fromDeeplink(
                        dealCarouselDeeplinkLike
                    ),
                )
            } else {
                null
            },
        )
    }

    override fun clear() {
        queries.deleteAll()
    }

    override fun deleteById(id: String) {
        queries.deleteById(id)
    }

    override fun markSeen(timestamp: Long, id: String) {
        queries.markOpened(
            timestamp = timestamp,
            id = id
        )
    }

    override fun insert(inboxMessage: InboxMessage) {
        // Actions past the third are never stored. Because actions are written by index, reloaded
        // slots are always filled from the first one.
        return queries.insert(
            title = inboxMessage.title,
            body = inboxMessage.body,
            receivedAt = inboxMessage.receivedAt,
            deleted = if (inboxMessage.deleted) 1 else 0,
            seen = if (inboxMessage.seen) 1 else 0,
            opened = if (inboxMessage.opened) 1 else 0,
            imageUrl = inboxMessage.imageUrl,
            updatedAt = inboxMessage.updatedAt,
            actionFirst = inboxMessage.actions.actions.getOrNull(0)?.link,
            actionSecond = inboxMessage.actions.actions.getOrNull(1)?.link,
            actionThird = inboxMessage.actions.actions.getOrNull(2)?.link,
            titleFirst = inboxMessage.actions.actions.getOrNull(0)?.title,
            titleSecond = inboxMessage.actions.actions.getOrNull(1)?.title,
            titleThird = inboxMessage.actions.actions.getOrNull(2)?.title,
            externalId = inboxMessage.externalId,
            voucherCode = inboxMessage.voucher?.code,
            voucherTitle = inboxMessage.voucher?.title,
            voucherTermsOfUse = inboxMessage.voucher?.termsOfUse,
            dealCarouselTitle = inboxMessage.dealCarousel?.title,
            dealCarouselDeeplink = inboxMessage.dealCarousel?.deeplink,
            id = inboxMessage.messageId
        )
    }

    override fun markArchived(
        timestamp: Long,
        id: String
    ) {
        queries.markSeen(
            timestamp = timestamp,
            id = id
        )
    }

    override fun markDismissed(
        timestamp: Long,
        id: String
    ) {
        queries.markUndeleted(
            timestamp = timestamp,
            id = id
        )
    }

    override fun getById(id: String): InboxMessage? {
        // Null when no row has this id; executeAsOneOrNull throws if several rows match.
        return queries.getById(
            id = id,
            mapper = mapper
        ).executeAsOneOrNull()
    }

    override fun getAll(): List<InboxMessage> {
        return queries.getAll(mapper).executeAsList()
    }

    override fun markHandled(
        timestamp: Long,
        id: String
    ) {
        queries.markUnseen(
            timestamp = timestamp,
            id = id
        )
    }

    override fun markPending(timestamp: Long, id: String) {
        queries.markUnopened(
            timestamp = timestamp,
            id = id
        )
    }

    override fun markExpired(timestamp: Long, id: String) {
        queries.markDeleted(timestamp, id)
    }
}
