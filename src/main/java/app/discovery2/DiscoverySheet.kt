/*
 * Renders one search history entry as an article card with a liked icon and a close icon, followed
 * by a full-width spacer. Tapping the card reports the entry through onContentItemClicked. The
 * card's delete action reports it through onContentClicked.
 */
package app.discovery2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.compose.support.rememberGeoDistance
import app.core.ui.R
import app.format2.LocalizationHolder
import app.search4.SearchHistoryItem
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import app.ui.components.articleCard

/**
 * Composable rendering a search history entry of the discovery sheet.
 */
@Composable
fun SearchHistoryList(
    data: SearchHistoryData,
    modifier: Modifier = Modifier,
    onContentItemClicked: (SearchHistoryItem) -> Unit = {},
    onContentClicked: (SearchHistoryItem) -> Unit = {},
) {
    // The subtitle prefers this distance, formatted by LocalizationHolder.periodFormatter. When
    // the distance value is null, it falls back to street and street number, and the entry gets no
    // subtitle when it has no address.
    val distanceMeters = rememberGeoDistance(data.searchHistoryItem.location)
    val leadingPainterRes = painterResource(R.drawable.ic_liked)
    val trailingPainterRes = painterResource(R.drawable.ic_close)
    Column(modifier = modifier) {
        val name = data.searchHistoryItem.text
        // Distance text if known, otherwise the street address
        val miniInfo = distanceMeters.value
            ?.let { LocalizationHolder.periodFormatter.format(it) }
            ?: data.searchHistoryItem.address?.let { address ->
                "${address.street} ${address.streetnumber}"
            }
        ListComponents.articleCard(
            title = name,
            item = { data.searchHistoryItem },
            icon = { leadingPainterRes },
            trailingIcon = { trailingPainterRes },
            onDelete = { onContentClicked(data.searchHistoryItem) },
            subtitle = miniInfo,
            onClick = { onContentItemClicked(data.searchHistoryItem) },
            modifier = Modifier.fillMaxWidth()
        )
        // Draws the separator after every entry.
        ClubSpacer.showSpacer(modifier = Modifier.fillMaxWidth())
    }
}
