package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.SectionHeader

@Composable
fun SectionHeadline(data: SectionHeadlineData, modifier: Modifier = Modifier) {
    // Title is a string resource id, resolved here; no buttons are drawn.
    SectionHeader.renderHeader(
        title = stringResource(data.title),
        modifier = modifier,
        primaryButtonVisible = false,
        secondaryButtonVisible = false,
    )
}
