package app.discovery2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.compose.support.rememberGeoDistance
import app.core.ui.R
import app.formatting.Formatters
import app.search4.SearchHistoryItem
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents

/**
 * Composable rendering a search history entry of the discovery sheet.
 */
@Composable
fun DiscoverySheet(
    data: SearchHistoryData,
    modifier: Modifier = Modifier,
    onContentItemClicked: (SearchHistoryItem) -> Unit = {},
    onContentClicked: (SearchHistoryItem) -> Unit = {},
) {
    // The value stays null until a distance is known, so the address is shown as a fallback.
    val distanceMeters = rememberGeoDistance(data.searchHistoryItem.location)
    val leadingPainterRes = painterResource(R.drawable.ic_liked)
    val trailingPainterRes = painterResource(R.drawable.ic_close)
    Column(modifier = modifier) {
        // The item, name and address all come from data.searchHistoryItem.
        val name = data.searchHistoryItem.name
        // Distance text if known, otherwise the street address
        val miniInfo = distanceMeters.value
            ?.let { Formatters.distance.format(it) }
            ?: data.searchHistoryItem.address?.let { address ->
                "${address.street} ${address.streetNumber}"
            }
        // miniInfo is null when neither a distance nor an address is known. The two click
        // callbacks are separate, and both receive the same history item.
        ListComponents.articleCard(
            contentArticleTitle = name,
            contentArticleContent = { data.searchHistoryItem },
            leadingPainter = { leadingPainterRes },
            trailingPainter = { trailingPainterRes },
            onClick = { onContentClicked(data.searchHistoryItem) },
            contentArticleMiniInfo = miniInfo,
            onItemClick = { onContentItemClicked(data.searchHistoryItem) },
            modifier = Modifier.fillMaxWidth()
        )
        // Every history entry ends with its own spacer below the card.
        ClubSpacer(modifier = Modifier.fillMaxWidth())
    }
}
