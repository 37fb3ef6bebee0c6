package app.discovery2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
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
        // The subtitle shows only the first of the filter's types; when types() is empty,
        // typeTitleRes receives null. A click passes the filter, not the wrapping data.
        ListComponents.sizedText(
            title = stringResource(filterLabelRes(data.poiTypeFilter)),
            item = { data },
            modifier = Modifier.fillMaxWidth(),
            subtitle = typeTitleRes(data.poiTypeFilter.types().firstOrNull()),
            onClick = { onSelected(data.poiTypeFilter) }
        )
        // A full-width spacer follows every filter row.
        ClubSpacer.showSpacer(Modifier.fillMaxWidth())
    }
}
