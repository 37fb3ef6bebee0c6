package app.teaser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackComponents.FallbackContent

@Composable
fun TeaserFallbackItem(
    data: TeaserFallbackItemData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(modifier = modifier) {
        // Resource ids are resolved here, and a null buttonText stays null instead of being
        // resolved.
        FallbackContent(
            headline = stringResource(data.headline),
            body = stringResource(data.body),
            modifier = Modifier.fillMaxWidth(),
            imageVector = painterResource(data.icon),
            buttonText = data.buttonText?.let { stringResource(it) },
            onClick = onClick
        )
    }
}
