/*
 * Shows a deal error or empty state centred in a box, taking the headline, body, icon and optional
 * button text from the item's error mode. The isListItemError check picks showFallback or
 * showFallbackCompact, and both get the same resources and action callback.
 */
package app.deals3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

@Composable
fun DealErrorItem(
    data: DealErrorItemData,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // HorizontalListItemError and NoContentListItemError reach showFallback; ListScreenError
        // and NoResultScreenError fall through to showFallbackCompact.
        if (data.isListItemError()) {
            // A mode whose buttonTextResId is null passes null button text instead of resolving a
            // string.
            FallbackContent.showFallback(
                modifier = Modifier.Companion.fillMaxWidth(),
                headline = stringResource(data.mode.headlineResId),
                body = stringResource(data.mode.bodyResId),
                icon = painterResource(data.mode.iconResId),
                actionButtonText = data.mode.buttonTextResId?.let { stringResource(it) },
                onAction = onAction
            )
        } else {
            FallbackContent.showFallbackCompact(
                modifier = Modifier.Companion.fillMaxWidth(),
                headline = stringResource(data.mode.headlineResId),
                body = stringResource(data.mode.bodyResId),
                icon = painterResource(data.mode.iconResId),
                actionButtonText = data.mode.buttonTextResId?.let { stringResource(it) },
                onAction = onAction
            )
        }
    }
}
