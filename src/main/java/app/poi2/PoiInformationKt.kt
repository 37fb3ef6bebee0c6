/*
 * Renders the HTML text of an information item at full width inside a column that uses the
 * caller's modifier. The column holds a single child, so its spacedBy gap does not show.
 */
package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceXLarge
import app.ui.components.HtmlRenderer

@Composable
fun PoiInformation(data: PoiInformationData, modifier: Modifier = Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(spaceXLarge),
        horizontalAlignment = Alignment.Start,
    ) {
        HtmlRenderer.showHtml(data.text, modifier = Modifier.fillMaxWidth())
    }
}
