/*
 * Renders the coupons section header by passing fixed title, icon and description resources to the
 * shared section header. The caller's two callbacks are wired to its buttons.
 */
package app.deals3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.SectionHeader

@Composable
fun CouponsHeader(
    data: CouponsHeaderData,
    modifier: Modifier = Modifier,
    onShowAll: () -> Unit = {},
    onSignIn: () -> Unit = {}
) {
    // onSignIn drives the primary icon button and onShowAll the secondary one. Only showAllEnabled
    // decides whether the secondary button shows; isSignedIn is not read here.
    SectionHeader.renderHeader(
        title = stringResource(StringIds.couponsHeaderTitle),
        modifier = modifier,
        primaryButtonIcon = DrawableIds.couponsHeaderIcon,
        primaryButtonContentDescription = StringIds.couponsHeaderAction,
        secondaryButtonAction = onShowAll,
        primaryButtonAction = onSignIn,
        secondaryButtonVisible = data.showAllEnabled
    )
}
