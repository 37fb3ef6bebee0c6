/*
 * Renders a POI section header by passing its wrapped SectionHeaderData, modifier and both action
 * callbacks to the shared SectionHeader component.
 */
package app.poi2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.SectionHeader

@Composable
fun PoiSectionHeader(
    data: PoiSectionHeaderData,
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) = SectionHeader.renderData(data.sectionHeaderData, modifier, secondaryAction, primaryAction)
