package app.dashboard.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.rememberSnapFlingBehavior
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
import app.services.model.ServiceItem
import app.services.ui.serviceContentDescRes
import app.services.ui.serviceLabelRes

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
    // The caller's modifier is applied first and full width is always added. The default
    // flingBehavior snaps against whichever state is passed in.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        flingBehavior = flingBehavior,
    ) {
        val items = data.serviceItems
        // Keys by ordinal, so serviceItems must not repeat an item, since lazy lists reject
        // duplicate keys. The shared content type lets service cards reuse one another's
        // compositions.
        items(
            count = items.size,
            key = { index ->
                val item = items[index]
                item.ordinal
            },
            contentType = { "ServiceItem" },
        ) { index ->
            val item = items[index]
            val contentDescRes = serviceContentDescRes(item)
            val labelRes = serviceLabelRes(item)
            OcmCard.cardView(
                contentDescRes = stringResource(id = contentDescRes),
                textId = labelRes,
                onClick = { onClick(item) },
            )
        }
        // Trailing action card after all service items
        item {
            // Always rendered, so the row shows this card even when serviceItems is empty.
            OcmCard.cardView(
                contentDescRes = stringResource(id = StringIds.actionCardLabel),
                imageId = DrawableIds.actionCardIcon,
                onClick = onActionClick,
            )
        }
    }
}
