/*
 * Holds two prebuilt composable lambdas for search UI: an icon with a localized content
 * description, and a search field built through OcmBadge.renderBadge from drawable and string
 * resource ids.
 */
package app.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds

/**
 * Search composable builders.
 */
object SearchComposables {

    val iconContent: @Composable () -> Unit = {
        Icon(
            painterResource(
                DrawableIds.icon),
            contentDescription = stringResource(StringIds.iconDescription)
        )
    }

    /**
     * The placeholder and badge count are hard-coded strings, unlike the icon's localized
     * description.
     */
    val searchFieldContent: @Composable () -> Unit = {
        OcmBadge.renderBadge(DrawableIds.badgePrimaryIcon, DrawableIds.badgeSecondaryIcon, StringIds.badgeLabel,
                placeholder = "Search", showLeadingBadge = true, badgeText = "1")

    }
}
