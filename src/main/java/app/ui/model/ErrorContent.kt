/*
 * Renders an ErrorData list item as a compact fallback view built from its resource ids.
 */
package app.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

/**
 * Error/empty state content composable
 */
@Composable
fun ErrorContent(
    data: ErrorData,
    modifier: Modifier = Modifier
) {
    // Each Int field is a resource id, resolved here during composition.
    FallbackContent.showFallbackCompact(
        headline = stringResource(data.headline),
        body = stringResource(data.body), 
        modifier = modifier,
        icon = painterResource(data.icon)
    )
}
