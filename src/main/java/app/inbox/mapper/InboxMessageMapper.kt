package app.inbox.mapper

import app.core.AppLogger
import app.core.http.getJson
import app.deals.adapter.MessageActions
import app.inbox.model.InboxMessage as MessageDetails
import app.inbox.model.InboxMessage.DealCarousel
import app.inbox.model.InboxMessage.MessageAction
import app.inbox.model.InboxMessage.Voucher as MessageVoucher
import app.inbox.InboxMessage
import app.inbox.InboxMessage.Action
import app.inbox.InboxMessage.Action.ActionType
import app.inbox.InboxMessage.InboxMessageState
import app.search4.DealSearchFilters

private fun Action.mapDeepLink(): MessageAction? {
    // Only AppEvent actions named DeepLink (link taken from the url param) and OpenExternalUrl
    // actions (link taken from url) can yield a link.
    val (deeplink, title) = when (type) {
        ActionType.AppEvent -> if (name == "DeepLink") {
            (params?.get("url") as? String) to title
        } else {
            null to null
        }
        ActionType.OpenExternalUrl -> url to title
        else -> null to null
    }
    // Both parts are required; for example, an OpenExternalUrl action with a null url maps to
    // null.
    return if (title == null || deeplink == null) {
        null
    } else {
        MessageAction(title, deeplink)
    }
}

private fun InboxMessage.mapDeepLinks() =
    listOf(
        actions?.getOrNull(0)?.mapDeepLink(),
        actions?.getOrNull(1)?.mapDeepLink(),
        actions?.getOrNull(2)?.mapDeepLink()
    )

private fun InboxMessage.mapDealCarousel(): DealCarousel? {
    val dealCarouselProperty = properties?.get("dealCarousel")?.let {
        try {
            getJson().decodeFromString<DealCarouselProperty>(it)
        } catch (e: Throwable) {
            AppLogger.warn(e)
            null
        }
    }

    val title = dealCarouselProperty?.title?.localized
    val deeplink = dealCarouselProperty?.deeplink
    return if (title == null || deeplink == null) {
        null
    } else {
        // The carousel's search filters are derived from the same deeplink.
        DealCarousel(title, deeplink, DealSearchFilters.fromDeeplink(deeplink))
    }
}

private fun InboxMessage.mapVoucher(): MessageVoucher? {
    val voucherProperty = properties?.get("voucher")?.let {
        try {
            getJson().decodeFromString<VoucherProperty>(it)
        } catch (e: Throwable) {
            AppLogger.warn(e)
            null
        }
    }

    val title = voucherProperty?.title?.localized
    val code = voucherProperty?.code?.localized
    val termsOfUse = voucherProperty?.termsOfUse?.localized
    // termsOfUse is optional, so only title and code decide whether a voucher exists.
    return if (title == null || code == null) {
        null
    } else {
        MessageVoucher(title, code, termsOfUse)
    }
}

private fun List<InboxMessageState>.hasTag(tag: InboxMessageState) = contains(tag)

/**
 * A null tags list leaves all three flags false, and a null updatedAt becomes 0.
 */
fun InboxMessage.toDomain() = MessageDetails(
    id,
    title,
    body,
    receivedAt,
    deleted = tagsList?.hasTag(InboxMessageState.Deleted) ?: false,
    seen = tagsList?.hasTag(InboxMessageState.Seen) ?: false,
    opened = tagsList?.hasTag(InboxMessageState.Opened) ?: false,
    imageUrl = imageUrl,
    updatedAt = updatedAt ?: 0,
    actions = MessageActions(mapDeepLinks().filterNotNull()),
    externalId = collapseId,
    voucher = mapVoucher(),
    dealCarousel = mapDealCarousel()
)
