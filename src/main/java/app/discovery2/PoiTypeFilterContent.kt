/*
 * Renders one PoiType filter row in the discovery list as a full-width text item labelled from the
 * filter's string resource, followed by a full-width spacer, inside a top-aligned, start-aligned
 * Column.
 */
package app.discovery2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import Vf.filterLabelRes
import app.poi3.PoiType
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents

@Composable
fun PoiTypeFilterContent(
    data: PoiTypeFilterData,
    modifier: Modifier = Modifier,
    onSelected: (PoiType) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A click passes the filter, not the wrapping data.
        ListComponents.sizedText(
            text = stringResource(data.poiTypeFilter.filterLabelRes()),
            data = { data },
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSelected(data.poiTypeFilter) }
        )
        // The spacer sits below the label inside the same Column, so each filter row carries its
        // own separator.
        ClubSpacer.showSpacer(Modifier.fillMaxWidth())
    }
}
