/*
 * Builds the list rows for the BrivaRo section from one deal status and its deals. buildItems
 * first derives the pass id, title and a validity window from the status's custom properties, then
 * the status code picks a header mode and one follow-up card, and finally the deal carousel is
 * appended through DealListBuilder. Error and NoContent stop after a header and an error row. The
 * private helpers are extensions on the output list that only append, so the header, card, deals
 * order is set by buildItems.
 */
package deallist

import app.deals3.ActiveBrivaRoData
import app.deals3.AddBrivaRoData
import app.deals3.DealErrorItemData
import app.deals3.DealsListItem
import app.deals3.PendingBrivaRoData
import app.deals3.RestrictedBrivaRoData
import app.deals3.BrivaRoHeaderData
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealResponse
import app.format2.LocalizationHolder
import validity.Validity

class BrivaRoItemList(
    private val brivaRoDealResponseStatus: DealResponse.DealStatus.StatusWithDetails,
    private val deals: List<DealData>?,
    private val showAllEnabled: Boolean,
) {
    /**
     * Appends at most one carousel row and nothing when deals is null or empty; the status code
     * and isNotValidYet together decide whether that carousel is disabled.
     */
    private fun MutableList<DealsListItem>.addBrivaRoDeals(
        isNotValidYet: Boolean,
    ) {
        addAll(
            DealListBuilder(
                brivaRoDealResponseStatus.code,
                deals,
                Deal.DealKind.BrivaRo,
                isNotValidYet = isNotValidYet
            ).buildItems()
        )
    }

    /**
     * The header uses AddBrivaRo mode with show-all and context menu off, followed by a horizontal
     * error row tagged with the BrivaRo kind.
     */
    private fun MutableList<DealsListItem>.addAddButtonWithError(
        brivaRoId: String?,
        isNotValidYet: Boolean,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.AddBrivaRo,
                brivaRoId,
                showAllEnabled = false,
                contextMenuEnabled = false,
                isNotValidYet = isNotValidYet,
            )
        )
        add(
            DealErrorItemData(
                DealErrorItemData.ErrorMode.HorizontalListItemError,
                Deal.DealKind.BrivaRo
            )
        )
    }

    /**
     * Same header as the error case, but the row uses the no-content error mode.
     */
    private fun MutableList<DealsListItem>.addAddButtonWithNoContent(
        brivaRoId: String?,
        isNotValidYet: Boolean,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.AddBrivaRo,
                brivaRoId,
                showAllEnabled = false,
                contextMenuEnabled = false,
                isNotValidYet = isNotValidYet,
            )
        )
        add(
            DealErrorItemData(
                DealErrorItemData.ErrorMode.NoContentListItemError,
                Deal.DealKind.BrivaRo
            )
        )
    }

    /**
     * Uses the AddBrivaRo header like the error cases, but leaves contextMenuEnabled unset
     * and adds the add card instead of an error row.
     */
    private fun MutableList<DealsListItem>.addNotRedeemedPass(
        brivaRoId: String?,
        isNotValidYet: Boolean,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.AddBrivaRo,
                brivaRoId,
                showAllEnabled = false,
                isNotValidYet = isNotValidYet,
            )
        )
        add(AddBrivaRoData)
    }

    /**
     * The showAllEnabled parameter shadows the class property, and buildItems passes the same
     * value. A null id becomes an empty string in the card, while the header keeps it nullable.
     */
    private fun MutableList<DealsListItem>.addActivePass(
        showAllEnabled: Boolean,
        brivaRoTitle: String?,
        brivaRoId: String?,
        isNotValidYet: Boolean,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.ActiveBrivaRo,
                brivaRoId,
                brivaRoTitle,
                showAllEnabled,
                isNotValidYet = isNotValidYet,
            )
        )
        add(ActiveBrivaRoData(brivaRoId ?: ""))
    }

    /**
     * activationUntil and activationFrom are never both non-null, because formatValidUntil drops
     * the end date whenever a start date was formatted.
     */
    private fun MutableList<DealsListItem>.addPendingPass(
        showAllEnabled: Boolean,
        brivaRoTitle: String?,
        brivaRoId: String?,
        isNotValidYet: Boolean,
        activationUntil: String?,
        activationFrom: String?,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.PendingBrivaRo,
                brivaRoId,
                brivaRoTitle,
                showAllEnabled,
                isNotValidYet = isNotValidYet,
            )
        )
        add(PendingBrivaRoData(brivaRoId ?: "", activationUntil, activationFrom))
    }

    private fun MutableList<DealsListItem>.addRestrictedPass(
        showAllEnabled: Boolean,
        brivaRoTitle: String?,
        brivaRoId: String?,
        isNotValidYet: Boolean,
        activationUntil: String?,
        activationFrom: String?,
    ) {
        add(
            BrivaRoHeaderData(
                BrivaRoHeaderData.BrivaRoMode.RestrictedBrivaRo,
                brivaRoId,
                brivaRoTitle,
                showAllEnabled,
                isNotValidYet = isNotValidYet,
            )
        )
        add(RestrictedBrivaRoData(brivaRoId ?: "", activationUntil, activationFrom))
    }

    /**
     * Returns a formatted start only for a closed window that has a from value; an open window or
     * a missing from gives null, which buildItems reads as already valid.
     */
    private fun formatValidFrom(dateTimeSpan: Validity?): String? {
        if (dateTimeSpan?.from != null && dateTimeSpan.isOpen.not()) {
            return dateTimeSpan.let { LocalizationHolder.sentenceFormatterB.formatIsoTimestamp(requireNotNull(it.from)) }
        }
        return null
    }

    /**
     * Returns the formatted end only when to is set and no start was formatted, so a not-yet-valid
     * pass shows its start and any other its end.
     */
    private fun formatValidUntil(
        dateTimeSpan: Validity?,
        activationFrom: String?,
    ): String? {
        return if (dateTimeSpan?.to != null) {
            val sentenceFormatterB = LocalizationHolder.sentenceFormatterB
            val localDateTime = dateTimeSpan.to
            if (activationFrom == null) {
                sentenceFormatterB.formatIsoTimestamp(localDateTime!!)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun buildItems(): List<DealsListItem> {
        val dealnItems = mutableListOf<DealsListItem>()
        val brivaRoId = brivaRoDealResponseStatus.customProperties?.brivaRoId
        val brivaRoTitle = brivaRoDealResponseStatus.customProperties?.title
        // Both dates come from promoCodeValidity; missing customProperties makes the id, title and
        // both dates null.
        val activationFrom =
            formatValidFrom(brivaRoDealResponseStatus.customProperties?.promoCodeValidity)
        val activationUntil = formatValidUntil(
            brivaRoDealResponseStatus.customProperties?.promoCodeValidity,
            activationFrom
        )
        // This depends on the start date alone: true only when formatValidFrom produced a string.
        val isNotValidYet = activationFrom != null

        // NotRedeemed shows the add card, Redeemed a pending card, Restricted a restricted card
        // and Ok an active card; other codes add no header or card but still reach the deal rows.
        when (brivaRoDealResponseStatus.code) {
            DealResponse.DealStatus.StatusCode.NotRedeemed -> {
                dealnItems.addNotRedeemedPass(brivaRoId, isNotValidYet)
            }

            DealResponse.DealStatus.StatusCode.Error -> {
                dealnItems.addAddButtonWithError(brivaRoId, isNotValidYet)
                // Returning here skips addBrivaRoDeals, so an error status never shows a carousel.
                return dealnItems
            }

            DealResponse.DealStatus.StatusCode.NoContent -> {
                dealnItems.addAddButtonWithNoContent(brivaRoId, isNotValidYet)
                return dealnItems
            }

            DealResponse.DealStatus.StatusCode.Redeemed -> {
                dealnItems.addPendingPass(
                    showAllEnabled,
                    brivaRoTitle,
                    brivaRoId,
                    isNotValidYet,
                    activationUntil,
                    activationFrom,
                )
            }

            DealResponse.DealStatus.StatusCode.Restricted -> {
                dealnItems.addRestrictedPass(
                    showAllEnabled,
                    brivaRoTitle,
                    brivaRoId,
                    isNotValidYet,
                    activationUntil,
                    activationFrom,
                )
            }

            DealResponse.DealStatus.StatusCode.Ok -> {
                dealnItems.addActivePass(
                    showAllEnabled,
                    brivaRoTitle,
                    brivaRoId,
                    isNotValidYet,
                )
            }

            else -> {}
        }

        // For Redeemed with a not-yet-valid window, the carousel added here is built with
        // isEnabled false; for Restricted it is marked restricted.
        dealnItems.addBrivaRoDeals(isNotValidYet)
        return dealnItems
    }
}
