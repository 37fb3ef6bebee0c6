/*
 * Composes two kinds of feed row: a deal card whose save toggle and click are reported with the
 * wrapping DealWithResponseStatus, and a search-history row that bolds the part of the query that
 * matched. Both wrap their callbacks in remember, keyed on the callback and data, so the lambdas
 * handed down keep their identity until either one changes.
 */
package app.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.core.ui.spaceMedium
import app.ui.components.TextComposables
import app.compose.support.ShowDeal
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus
import app.ui.components.renderDealCard

@Composable
fun DealCard(
    data: DealData,
    modifier: Modifier = Modifier,
    onIgnoreToggle: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onItemClick: (DealWithResponseStatus) -> Unit = {}
) {
    val deal = data.dealWithResponseStatus.deal
    ShowDeal(deal)
    // A Restricted status code is shown as the card's memorised state; any other code shows it
    // unmemorised.
    val restricted =
        data.dealWithResponseStatus.status.code == DealResponse.DealStatus.StatusCode.Restricted

    val onIgnoreToggleHandler = remember(onIgnoreToggle, data) {
        // The card passes an app.deals4.DealData, which is ignored; the outer wrapper is sent
        // instead, so callers receive the response status along with the deal.
        return@remember { _: app.deals4.DealData, isChecked: Boolean ->
            onIgnoreToggle(
                data.dealWithResponseStatus,
                isChecked
            )
        }
    }

    val onItemClickHandler = remember(onItemClick, data) {
        return@remember { _: app.deals4.DealData ->
            onItemClick(
                data.dealWithResponseStatus
            )
        }
    }

    renderDealCard(
        deal = deal,
        modifier = modifier,
        memorised = restricted,
        onSave = onIgnoreToggleHandler,
        onDealClick = onItemClickHandler
    )
}

/**
 * A stored search term; the part matching the typed query is bold. A tap searches the term again,
 * the trailing button deletes it from the history.
 */
@Composable
fun ResultItem(
    data: SearchHistoryItemData,
    modifier: Modifier = Modifier,
    onClick: (SearchHistoryItemData) -> Unit = {},
    onDeleteClick: (SearchHistoryItemData) -> Unit = {}
) {
    // The styled text is rebuilt only when data changes.
    val text = remember(data) {
        AnnotatedString.Builder(data.query).apply {
            // Style is added only when end exceeds start, so an empty match such as 0..0 leaves
            // the query plain; for query "coffee" with 0..3, the end is exclusive and only "cof"
            // is bold.
            if (data.matchIndexEnd > data.matchIndexStart) {
                addStyle(SpanStyle(fontWeight = FontWeight.Bold), data.matchIndexStart, data.matchIndexEnd)
            }
        }.toAnnotatedString()
    }
    // padding follows clickable, so the padded start area also reacts to taps.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onClick(data) }.padding(start = spaceMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the button does not use, keeping the delete
        // button at the row's end.
        TextComposables.showBodyAnnotated(text, Modifier.weight(1f))
        IconButton(onClick = { onDeleteClick(data) }) {
            Icon(Icons.Default.Close, contentDescription = stringResource(app.search2.R.string.search_history_delete))
        }
    }
}
