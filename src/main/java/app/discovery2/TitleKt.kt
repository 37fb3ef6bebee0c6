/*
 * Renders a TitleData as a SectionHeader with the resolved title string. Only the primary button
 * can appear, and its visibility comes from the data.
 */
package app.discovery2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.SectionHeader

/**
 * The whole TitleData goes to onTitleClicked, so callers can read primaryButtonPoiSearchFilter.
 */
@Composable
fun TitleItem(
    data: TitleData,
    modifier: Modifier = Modifier,
    onTitleClicked: (TitleData) -> Unit = {}
) {
    // stringResource needs title to hold a valid string resource id.
    SectionHeader.renderHeader(
        title = stringResource(data.title),
        modifier = modifier,
        primaryButtonAction = { onTitleClicked(data) },
        primaryButtonVisible = data.primaryButtonVisible,
        secondaryButtonVisible = false
    )
}
