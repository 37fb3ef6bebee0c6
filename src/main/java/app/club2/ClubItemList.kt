/*
 * Turns one UserWithDataResult holding user and deal state into the ordered club screen items. The
 * list runs: a header, the deals section, a fixed run of navigation links and spacers with
 * constant keys. Two links are gated, one on sign-in and one on debug build.
 */
package app.club2

import app.account.User
import app.core.AppConfig
import app.core.Resource
import app.core.ui.spaceXLarge
import app.deals4.DealResponse
import app.user.usecase.UserWithDataResult

/**
 * Builds the ordered list of club screen items from the user and deal state.
 * The resulting list depends on the sign-in state and on deal availability.
 */
class ClubItemList(
    private val userWithDealResponse: UserWithDataResult<DealResponse>
) {

    /**
     * The order of the calls below is the display order. Each call appends to the same list in
     * place, so moving a call moves that row on screen.
     */
    fun buildItems(): List<ClubListItem> {
        val user = userWithDealResponse.user.data
        // A null user, or any status other than Registered, counts as signed out. Signed out hides
        // the account link and marks deals as restricted.
        val isSignedIn = user?.signInStatus == User.AccountState.Registered
        return mutableListOf<ClubListItem>().apply {
            // The header error flag is set only when the user load failed and no level is known.
            // For example, an Error result that still carries a user with a level shows that level
            // without the error.
            add(
                ClubHeaderData(
                    user?.level,
                    userWithDealResponse.user is Resource.Error && user?.level == null
                )
            )
            add(
                ClubSpacerData(
                    size = spaceXLarge,
                    key = "clubHeaderSpacer"
                )
            )

            addDealsSection(
                userWithDealResponse = userWithDealResponse,
                isSignedIn = isSignedIn
            )

            addPelteNorLink()
            addBrivaRoLink()
            addQuariDexLink()
            addRewardsLink()
            addMyStatusLink()
            addBrabeNixLink()
            if (isSignedIn) {
                addMyAccountLink()
            }
            addSettingsLink()
            addLegalLink()
            if (AppConfig.isDebugBuild) {
                addDeveloperLink()
            }
            add(
                ClubSpacerData(
                    size = spaceXLarge,
                    key = "bottomSpacer"
                )
            )
        }
    }
}
