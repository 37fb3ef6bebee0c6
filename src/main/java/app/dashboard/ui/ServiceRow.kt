/*
 * Shows a horizontal row of image cards with snapping, one for each service item in data, followed
 * by a fixed action card. Each service card takes its image and accessibility text from resource
 * lookups on the item and hands that item back through onClick, while the trailing card calls
 * onActionClick. The default fling behavior is built from the same state the row uses, so snapping
 * follows this row's own scroll position; a caller supplying another state should supply a
 * matching fling behavior.
 */
package app.dashboard.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.OcmCard
import app.services.ServiceItem
import Vf.serviceContentDescRes
import Vf.serviceLabelRes

/**
 * *****  S E R V I C E   R O W  **************************************************************************************************************************
 */

@Composable
fun ServiceSection(
    data: HorizontalServicesListData,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = spaceLarge),
    state: LazyListState = rememberLazyListState(),
    flingBehavior: FlingBehavior = rememberSnapFlingBehavior(lazyListState = state),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(spaceSmall),
    onClick: (ServiceItem) -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    // fillMaxWidth is chained after the caller's modifier, so the row always fills the available
    // width.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        flingBehavior = flingBehavior,
    ) {
        val items = data.serviceItems
        // Keys come from each item's ordinal, so one value must appear at most once in
        // serviceItems, since Compose throws on duplicate keys in a lazy list; keyed items keep
        // their state when the list is reordered.
        items(
            count = items.size,
            key = { index ->
                val item = items[index]
                item.ordinal
            },
            contentType = { "ServiceItem" },
        ) { index ->
            val item = items[index]
            val contentDescRes = item.serviceContentDescRes()
            val labelRes = item.serviceLabelRes()
            OcmCard.showCard(
                supertitle = null,
                contentDescription = stringResource(id = contentDescRes),
                imageRes = labelRes,
                onClick = { onClick(item) },
            )
        }
        // Trailing action card after all service items
        item {
            // This card has no explicit key and uses the default content type, which differs from
            // "ServiceItem", so it is never recycled into a service card's slot and always sits
            // after the last service item.
            OcmCard.showCard(
                supertitle = null,
                contentDescription = stringResource(id = StringIds.actionCardLabel),
                imageRes = DrawableIds.actionCardIcon,
                onClick = onActionClick,
            )
        }
    }
}
