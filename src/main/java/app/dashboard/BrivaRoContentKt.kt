/*
 * Draws the dashboard's top header surface. Inside it, a column holds the header row above a row
 * of mode choices, padded down past the safe-drawing area. All state is hoisted: the mode, list
 * state, header value and callbacks come from the caller and are only forwarded here. The
 * surface's measured height in pixels goes back through onHeightChanged, so the caller can lay out
 * its other content around the header.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import app.dashboard.ui.DashboardModeRow
import app.dashboard.ui.DashboardModeListData
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.mode.DashboardMode
import app.ui.components.AppShapes
import app.ui.components.AppSurfaces

@Composable
fun BrivaRoContent(
        modifier: Modifier = Modifier,
        mode: DashboardMode = DashboardMode.Standard,
        listState: LazyListState = rememberLazyListState(),
        headerValue: Int? = null,
        onEmptyAction: () -> Unit = {},
        emptyAction2: () -> Unit = {},
        onModeChanged: (DashboardMode) -> Unit = {},
        onHeightChanged: (Int) -> Unit = {},) {
    // Read so the column starts below the system bars and display cutout instead of drawing under
    // them.
    val insets = WindowInsets.safeDrawing.asPaddingValues()
    AppSurfaces.Header(
        modifier = modifier
                .wrapContentHeight(Alignment.Top)
                .background(MaterialTheme.colorScheme.background)
                // Reports the measured height of the content to the caller
                .onSizeChanged { onHeightChanged(it.height) },
        shape = AppShapes.header,
    ) {
        // The top padding adds the inset and spaceSmall. For example, a 24dp inset with an 8dp
        // spaceSmall would give 32dp.
        Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = insets.calculateTopPadding() + spaceSmall)) {

            BrivaRoHeader(Modifier.fillMaxWidth(), headerValue, onEmptyAction, emptyAction2)
            // The row data is rebuilt from the current mode on each recomposition. Taps go back
            // through onModeChanged, and the caller's listState keeps the row's scroll position.
            DashboardModeRow(
                    DashboardModeListData(mode),
                    modifier = Modifier.fillMaxWidth(),
                    listState,
                    PaddingValues(spaceLarge),
                    onModeChanged,
            )
        }
    }

}
