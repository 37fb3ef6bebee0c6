/*
 * Draws one ClubLinkData as a titled, clickable list row stacked above a full-width spacer. The
 * title, subtitle and icon are resolved from the item's resource ids.
 */
package app.club2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.development.ClubScreenViewModel.ClubScreenIntent
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents

@Composable
fun drawClubLinkRow(
    data: ClubLinkData,
    modifier: Modifier = Modifier,
    onIntent: (ClubScreenIntent) -> Unit = { }
) {
    Column(modifier = modifier) {
        // A tap passes the item's stored intent to onIntent. The default handler does nothing, so
        // rows drawn without a handler ignore taps.
        ListComponents.titledSection(
            title = AnnotatedString(stringResource(data.titleRes)),
            data = { data },
            modifier = Modifier.fillMaxWidth(),
            icon = { Icon(painter = painterResource(data.iconRes), contentDescription = null) },
            subtitle = stringResource(data.descriptionRes),
            onClick = { onIntent(data.onClick) }
        )
        ClubSpacer(modifier = Modifier.fillMaxWidth())
    }
}
