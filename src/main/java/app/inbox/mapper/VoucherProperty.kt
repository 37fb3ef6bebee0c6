package app.inbox.mapper

import kotlinx.serialization.Serializable

/**
 * Typed form of the JSON string stored under the "voucher" key of a message's properties.
 */
@Serializable
data class VoucherProperty(
    val title: LocalizedString,
    val code: LocalizedString,
    val termsOfUse: LocalizedString?
)
