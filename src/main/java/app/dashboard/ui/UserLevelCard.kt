/*
 * Renders the header as a single column spaced by spaceSmall: top bar actions, an optional
 * headline, one control that depends on the level state, and a read-only search bar. Every user
 * action leaves through the callbacks, and the card holds no state of its own.
 */
package app.dashboard.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.dashboard.DashboardTopBarActions
import app.ui.components.ButtonComposables
import app.ui.components.OcmSearchBar
import app.ui.components.TextComposables

/**
 * The dashboard's header: the top bar actions, the user's club level (or the sign-in button when
 * no level is known, the retry button when loading it failed) and the search field.
 */
object UserLevelCard {
    /**
     * onClubClick is wired to two places: the top bar's profile action and the level title.
     */
    @Composable
    fun showUserLevelCard(
        data: HeaderData,
        modifier: Modifier,
        onClubClick: () -> Unit,
        onSignInClick: () -> Unit,
        onSearchClick: () -> Unit,
        onInboxClick: () -> Unit,
        onRetry: () -> Unit,
    ) {
        Column(
            modifier = modifier.padding(vertical = spaceLarge),
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
        ) {
            DashboardTopBarActions(
                modifier = Modifier.fillMaxWidth(),
                notificationCount = data.inboxMessageCount,
                onProfileClick = onClubClick,
                onNotificationsClick = onInboxClick,
            )
            // This one modifier is shared by the headline, the level control and the search bar,
            // which gives them the same full width and horizontal inset.
            val padding = Modifier.fillMaxWidth().padding(horizontal = spaceLarge)
            data.title?.let { TextComposables.showHeadlineText(it, padding) }
            // userLevel is copied into a local so that the null check in the when smart-casts it
            // for levelName.
            val userLevel = data.userLevel
            when {
                // faulty is checked first, so the retry button replaces the level title even when
                // a level is known.
                data.faulty -> ButtonComposables.defaultButton(text = stringResource(R.string.retry), modifier = padding, onClick = onRetry)
                // The level name is drawn as text, but the clickable modifier makes it open the
                // club as well.
                userLevel != null -> TextComposables.showTitleText(userLevel.levelName, padding.clickable(onClick = onClubClick))
                else -> ButtonComposables.defaultButton(text = stringResource(R.string.dashboard_sign_in), modifier = padding, onClick = onSignInClick)
            }
            OcmSearchBar.SearchBar(
                R.drawable.ic_search,
                R.drawable.ic_scan,
                R.string.searchIconDescription,
                padding,
                stringResource(R.string.searchBarPlaceholder),
                readOnly = true,
                onClick = onSearchClick,
            )
        }
    }
}
