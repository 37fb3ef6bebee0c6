/*
 * Shows two title bars stacked in a full-width column with medium padding and large spacing
 * between them. Both bars get the same title, back icon, trailing action icon and divider. The
 * first passes null for bottomContent and the second passes an icon, so the bar can be compared
 * with and without content beneath it. The click lambdas call empty private functions, so a tap
 * runs but changes nothing on screen.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import app.core.ui.R
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.compose.support.NavigationIcon
import app.ui.components.TitleBar

@Composable
fun AppBar() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceMedium),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.Start
    ) {
        // With bottomContent set to null this bar draws nothing below its divider; scrollBehavior
        // is passed as a plain Boolean.
        TitleBar.drawTitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "AppBar",
            scrollBehavior = true,
            navigationIcon = NavigationIcon.Back,
            onLeadingClick = { onLeadingClick() },
            actionComposable = {
                Icon(
                    painter = painterResource(R.drawable.ic_sample_primary),
                    contentDescription = null
                )
            },
            showDivider = true,
            bottomContent = null,
        )
        // Repeats the bar above but gives bottomContent a secondary icon, so this one shows extra
        // content beneath the bar.
        TitleBar.drawTitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "AppBar",
            scrollBehavior = true,
            navigationIcon = NavigationIcon.Back,
            onLeadingClick = { onActionClick() },
            actionComposable = {
                Icon(
                    painter = painterResource(R.drawable.ic_sample_primary),
                    contentDescription = null
                )
            },
            showDivider = true,
            bottomContent = {
                Icon(
                    painter = painterResource(R.drawable.ic_sample_secondary),
                    contentDescription = null
                )
            },
        )
    }
}

/**
 * Empty handler: the lambdas wrap the call, so a tap is accepted but has no effect.
 */
private fun onLeadingClick() {}

private fun onActionClick() {}
