/*
 * Defines the club screen's link rows and deals section as extension functions that append to the
 * item list, each with a fixed key and a click intent. Private append functions hold the item
 * definitions, and the public add wrappers only forward to them; ClubItemList calls the wrappers.
 * The deals section derives error and empty states from the load result and a status code. Those
 * states both pick the section body and hide the header's primary button.
 */
package app.club2

import app.core.Resource
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.core.ui.StringIds
import app.deals4.DealResponse
import app.development.ClubScreenViewModel
import app.development.ClubStrings
import app.user.usecase.UserWithDataResult
import kotlin.collections.emptyList

/**
 * The key is constant, so this row keeps the same identity each time the list is rebuilt.
 */
private fun MutableList<ClubListItem>.appendBrivaRoLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.addBrivaRo,
            titleRes = ClubStrings.addBrivaRoTitle,
            descriptionRes = ClubStrings.addBrivaRoDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToAddBrivaRo,
            key = "clubLinkAddBrivaRo"
        )
    )
}

private fun MutableList<ClubListItem>.appendQuariDexLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.quariDex,
            titleRes = ClubStrings.quariDexTitle,
            descriptionRes = ClubStrings.quariDexDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToQuariDexIntroduction,
            key = "clubLinkQuariDex"
        )
    )
}

/**
 * Unlike the other links, this click requests permissions instead of navigating, and the intent
 * carries the false argument unchanged.
 */
private fun MutableList<ClubListItem>.appendPelteNorLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.pelteNor,
            titleRes = ClubStrings.pelteNorTitle,
            descriptionRes = ClubStrings.pelteNorDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.RequestPelteNorPermissions(false),
            key = "clubLinkPelteNor"
        )
    )
}

private fun MutableList<ClubListItem>.appendBrabeNixLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.brabeNix,
            titleRes = ClubStrings.brabeNixTitle,
            descriptionRes = ClubStrings.brabeNixDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToBrabeNix,
            key = "clubLinkBrabeNix"
        )
    )
}
/**
 * Appends four items in order: the section header, a small spacer, one of error fallback, empty
 * fallback or deal list, and a closing spacer.
 */
private fun MutableList<ClubListItem>.appendDealsSection(
    userWithDealResponse: UserWithDataResult<DealResponse>,
    isSignedIn: Boolean
) {
    // Missing data or missing items give an empty list, so a result without data is treated as
    // having no deals.
    val deals = userWithDealResponse.dataResult.data?.items ?: emptyList()
    // The status code can override the load state. Error forces the error view and NoContent
    // forces the empty view, even when deals are present.
    val statusCode = userWithDealResponse.dataResult.data?.findStatusB()?.code
    // An Error result that still carries deals is not shown as an error; an Error result with no
    // deals is.
    val shouldShowError = (userWithDealResponse.dataResult is Resource.Error<*> && deals.isEmpty())
        || statusCode == DealResponse.DealStatus.StatusCode.Error
    // Any non-Error result with no deals counts as empty. Both flags can hold at once, for example
    // a successful load with no items and status code Error.
    val shouldShowEmpty = (userWithDealResponse.dataResult !is Resource.Error<*> && deals.isEmpty())
        || statusCode == DealResponse.DealStatus.StatusCode.NoContent

    // The primary button is hidden whenever either fallback shows. The key includes the sign-in
    // state, for example "clubDealsSectionHeader.true", so the header's identity changes when
    // sign-in changes.
    add(
        ClubSectionHeaderData(
            title = ClubStrings.dealsSectionTitle,
            primaryButtonIcon = DrawableIds.dealsPrimaryButton,
            secondaryButtonIcon = DrawableIds.dealsSecondaryButton,
            primaryButtonContentDescription = StringIds.dealsPrimaryButtonDescription,
            secondaryButtonContentDescription = StringIds.dealsSecondaryButtonDescription,
            primaryButtonHidden = shouldShowError || shouldShowEmpty,
            primaryIntent = ClubScreenViewModel.ClubScreenIntent.NavigateToCouponDeals,
            secondaryIntent = ClubScreenViewModel.ClubScreenIntent.NavigateToZendaTia,
            key = "clubDealsSectionHeader.$isSignedIn"
        )
    )
    add(
        ClubSpacerData(
            size = spaceSmall,
            key = "clubDealsSectionHeaderSpacer",
        )
    )
    // Error is checked first, so it wins when both flags hold. Only when neither holds is the deal
    // list shown, restricted for signed-out users.
    when {
        shouldShowError -> add(
            ClubDealListFallbackData(
                icon = DrawableIds.dealsError,
                headline = StringIds.dealsErrorTitle,
                body = StringIds.dealsErrorDescription,
                action = StringIds.dealsErrorAction,
                key = "clubDealsErrorFallback"
            )
        )
        // The empty fallback has no action, unlike the error fallback.
        shouldShowEmpty -> add(
            ClubDealListFallbackData(
                icon = DrawableIds.dealsNoContent,
                headline = StringIds.dealsNoContentTitle,
                body = StringIds.dealsNoContentDescription,
                action = null,
                key = "clubDealNoContentFallback"
            )
        )
        else -> add(
            ClubDealListData(
                deals = deals,
                isRestricted = !isSignedIn,
                key = "clubDeals"
            )
        )
    }
    // The closing spacer is spaceXLarge plus spaceLarge, larger than the spacer under the header.
    add(
        ClubSpacerData(
            size = spaceXLarge + spaceLarge,
            key = "clubDealsSpacer"
        )
    )
}

/**
 * ClubItemList adds this link only in debug builds.
 */
private fun MutableList<ClubListItem>.appendDeveloperLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.developer,
            titleRes = ClubStrings.developerTitle,
            descriptionRes = ClubStrings.developerDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToDeveloperMenu,
            key = "clubLinkDeveloper"
        )
    )
}

private fun MutableList<ClubListItem>.appendLegalLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.legal,
            titleRes = ClubStrings.legalTitle,
            descriptionRes = ClubStrings.legalDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToLegal,
            key = "clubLinkLegal"
        )
    )
}

/**
 * ClubItemList adds this link only for signed-in users.
 */
private fun MutableList<ClubListItem>.appendMyAccountLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.myAccount,
            titleRes = ClubStrings.myAccountTitle,
            descriptionRes = ClubStrings.myAccountDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToMyAccount,
            key = "clubLinkMyAccount"
        )
    )
}

private fun MutableList<ClubListItem>.appendRewardsLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.rewards,
            titleRes = ClubStrings.rewardsTitle,
            descriptionRes = ClubStrings.rewardsDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToMyRewards,
            key = "clubLinkRewards"
        )
    )
}

private fun MutableList<ClubListItem>.appendSettingsLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.settings,
            titleRes = ClubStrings.settingsTitle,
            descriptionRes = ClubStrings.settingsDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToSettings,
            key = "clubLinkSettings"
        )
    )
}

private fun MutableList<ClubListItem>.appendMyStatusLink() {
    add(
        ClubLinkData(
            iconRes = DrawableIds.myStatus,
            titleRes = ClubStrings.myStatusTitle,
            descriptionRes = ClubStrings.myStatusDescription,
            onClick = ClubScreenViewModel.ClubScreenIntent.NavigateToMyPoints,
            key = "clubLinkMyStatus"
        )
    )
}

/**
 * Each public add function only forwards to its private append counterpart and adds nothing
 * itself.
 */
fun MutableList<ClubListItem>.addBrivaRoLink() = appendBrivaRoLink()

fun MutableList<ClubListItem>.addQuariDexLink() = appendQuariDexLink()

fun MutableList<ClubListItem>.addPelteNorLink() = appendPelteNorLink()

fun MutableList<ClubListItem>.addBrabeNixLink() = appendBrabeNixLink()

fun MutableList<ClubListItem>.addRewardsLink() = appendRewardsLink()

/**
 * Forwards both arguments unchanged. The caller computes isSignedIn, and this function does not
 * recheck the user.
 */
fun MutableList<ClubListItem>.addDealsSection(
    userWithDealResponse: UserWithDataResult<DealResponse>,
    isSignedIn: Boolean
) = appendDealsSection(userWithDealResponse, isSignedIn)

fun MutableList<ClubListItem>.addMyAccountLink() = appendMyAccountLink()

fun MutableList<ClubListItem>.addSettingsLink() = appendSettingsLink()

fun MutableList<ClubListItem>.addMyStatusLink() = appendMyStatusLink()

fun MutableList<ClubListItem>.addDeveloperLink() = appendDeveloperLink()

fun MutableList<ClubListItem>.addLegalLink() = appendLegalLink()
