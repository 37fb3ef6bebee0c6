/*
 * Renders an error row of the related-deals list as a compact fallback card, built from the
 * resource ids in ErrorData, and forwards the action button press to onRetryClick.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.ui.components.FallbackContent

@Composable
internal fun LazyItemScope.Error(item: ErrorData, onRetryClick: () -> Unit) {
    // Each text and the icon are resolved from resource ids here, so they follow the current
    // locale and theme.
    FallbackContent.showFallbackCompact(
        headline = stringResource(item.title),
        actionButtonText = stringResource(item.action),
        icon = painterResource(item.icon),
        modifier = Modifier.fillMaxWidth().padding(spaceLarge),
        body = stringResource(item.body),
        onAction = onRetryClick)
}
