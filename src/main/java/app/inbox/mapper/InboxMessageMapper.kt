package app.inbox.mapper

import app.core.AppLogger
import app.core.http.getJson
import app.deals.adapter.ActionList
import app.inbox.domain.MessageDetails
import app.inbox.domain.MessageDetails.DealCarousel
import app.inbox.domain.MessageDetails.MessageAction
import app.inbox.domain.MessageDetails.MessageVoucher
import app.inbox.model.InboxMessage
import app.inbox.model.InboxMessage.Action
import app.inbox.model.InboxMessage.Action.ActionType
import app.inbox.model.InboxMessage.InboxMessageState
import app.search4.DealSearchFilters

/**
 * Returns null unless both a title and a target are present.
 */
private fun Action.mapDeepLink(): MessageAction? {
    val (deeplink, title) = when (type) {
        // Only an AppEvent named "DeepLink" whose "url" param is a String yields a link.
        ActionType.AppEvent -> if (name == "DeepLink") {
            (params?.get("url") as? String) to title
        } else {
            null to null
        }
        ActionType.OpenExternalUrl -> url to title
        else -> null to null
    }
    return if (title == null || deeplink == null) {
        null
    } else {
        MessageAction(title, deeplink)
    }
}

/**
 * Always exactly three slots, keeping positions; a missing or unmappable action leaves null, and
 * actions past the third are dropped.
 */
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
        // Search filters are parsed from the same deeplink.
        DealCarousel(title, deeplink, DealSearchFilters.fromQuery(deeplink))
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
    // Terms of use are optional; only a missing title or code drops the voucher.
    return if (title == null || code == null) {
        null
    } else {
        MessageVoucher(title, code, termsOfUse)
    }
}

private fun List<InboxMessageState>.hasTag(tag: InboxMessageState) = contains(tag)

fun InboxMessage.toDomain() = MessageDetails(
    id,
    title,
    body,
    receivedAt,
    isDeleted = tagsList?.hasTag(InboxMessageState.Deleted) ?: false,
    isSeen = tagsList?.hasTag(InboxMessageState.Seen) ?: false,
    isOpened = tagsList?.hasTag(InboxMessageState.Opened) ?: false,
    imageUrl = imageUrl,
    updatedAt = updatedAt ?: 0,
    actionList = ActionList(mapDeepLinks()),
    collapseId = collapseId,
    voucher = mapVoucher(),
    dealCarousel = mapDealCarousel()
)
