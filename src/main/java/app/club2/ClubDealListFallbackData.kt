/*
 * Describes a fallback entry by resource ids: icon, headline, body and an optional action label.
 */
package app.club2

data class ClubDealListFallbackData(
    val icon: Int,
    val headline: Int,
    val body: Int,
    val action: Int?,
    override val key: Any,
    override val contentType: Any? = "ClubDealListFallback",
) : ClubListItem
