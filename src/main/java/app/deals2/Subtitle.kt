/*
 * Renders a subtitle row whose text comes from either a string resource or any other value.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.ui.components.TextComposables

@Composable
fun LazyItemScope.Subtitle(item: SubtitleData) {
    // An Int is treated as a string resource id, while anything else, such as a String, is shown
    // through its toString() result.
    val text = if (item.value is Int) stringResource(item.value) else item.value.toString()
    TextComposables.showSubtitleText(
        text, Modifier.fillMaxWidth().padding(horizontal = spaceLarge)
    )
}
