/*
 * Renders spacer data as a fixed-width gap of its size.
 */
package app.dashboard.ui

import androidx.compose.runtime.Composable
import app.core.ui.FixedWidthSpacer

@Composable
fun ListDataContent(data: DashboardSpacerData) {
    FixedWidthSpacer(data.size)
}
