package app.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.SectionHeader

@Composable
fun TitleContent(
    data: TitleData,
    modifier: Modifier = Modifier
) {
    val title = stringResource(data.title)
    // Both buttons are turned off; the title comes from a string resource id.
    SectionHeader.renderHeader(
        modifier = modifier,
        title = title,
        primaryButtonVisible = false,
        secondaryButtonVisible = false
    )
}
