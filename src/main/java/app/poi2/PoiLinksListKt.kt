/*
 * Lays out a POI's links as a horizontally scrolling row of small buttons, padded and spaced with
 * the shared spacing values. PoiLinks hosts the LazyRow, and buildLinkRow adds one item per link
 * in list order. Each item reports its own link through onLinkClick.
 */
package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.ui.components.ButtonComposables

@Composable
fun PoiLinks(
    data: PoiLinksData,
    modifier: Modifier = Modifier,
    onLinkClick: (PoiLink) -> Unit = {},
) = LazyRow(
    modifier = modifier.fillMaxWidth(),
    contentPadding = PaddingValues(
        horizontal = spaceLarge,
        vertical = spaceTiny,
    ),
    horizontalArrangement = Arrangement.spacedBy(spaceSmall),
) {
    buildLinkRow(data, onLinkClick)
}

/**
 * A link whose label is null must be a PoiLink.TitledLink, otherwise the cast throws
 * ClassCastException during composition.
 */
private fun LazyListScope.buildLinkRow(
    data: PoiLinksData,
    onLinkClick: (PoiLink) -> Unit,
) = itemsIndexed(data.links) { index, link ->
    // Links without a label resource are external links and use their own title
    val title = link.label?.let { stringResource(it) } ?: (link as PoiLink.TitledLink).title
    val icon = painterResource(link.icon)
    // Capturing link here makes every button pass back the exact item it was built for.
    val onClick = { onLinkClick(link) }
    when {
        index == 0 -> ButtonComposables.smallButton(
            text = title,
            icon = icon,
            onClick = onClick,
        )

        else -> ButtonComposables.smallButton(
            text = title,
            icon = icon,
            onClick = onClick,
        )
    }
}
