/*
 * Renders the POI load error as a compact fallback with the POI error texts, the shared error
 * graphic and an action button.
 */
package app.poi2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.poi.PoiStrings
import app.ui.components.FallbackContent

/**
 * onAction defaults to a no-op, so the button does nothing unless the caller passes a handler.
 */
@Composable
internal fun PoiErrorView(modifier: Modifier = Modifier, onAction: () -> Unit = {}) =
    FallbackContent.showFallbackCompact(
        headline = stringResource(PoiStrings.errorTitle),
        body = stringResource(PoiStrings.errorDescription),
        modifier = modifier,
        icon = painterResource(DrawableIds.errorGraphic),
        actionButtonText = stringResource(PoiStrings.errorActionText),
        onAction = onAction
    )
