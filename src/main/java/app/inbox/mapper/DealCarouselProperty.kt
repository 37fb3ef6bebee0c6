package app.inbox.mapper

import kotlinx.serialization.Serializable

/**
 * Typed form of the JSON string stored under the "dealCarousel" key of a message's properties.
 */
@Serializable
data class DealCarouselProperty(
    val title: LocalizedString,
    val deeplink: String
)
