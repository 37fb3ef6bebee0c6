/*
 * Draws the top of a bottom sheet: an optional drag handle above the caller's content, inside a
 * surface whose shadow follows the scrolled flag. The header keeps no sheet state of its own. The
 * caller passes whether the sheet is expanded and receives either the expand or the collapse
 * callback. The handle therefore switches direction only after the caller updates isSheetExpanded.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall

object BottomSheetHeader {
    /**
     * A sheet's header: a drag handle (when shown) that expands a collapsed sheet and collapses an
     * expanded one, above the caller's content. It lifts off the list once the list has scrolled.
     */
    @Composable
    fun Header(
        modifier: Modifier = Modifier,
        scrolled: Boolean = false,
        showHandle: Boolean = true,
        isSheetExpanded: Boolean = false,
        onSheetExpand: () -> Unit = {},
        onSheetCollapse: () -> Unit = {},
        content: @Composable () -> Unit,
    ) {
        // The 4 dp shadow appears only when scrolled. At zero elevation the header sits flush with
        // the list below.
        Surface(modifier = modifier, shadowElevation = if (scrolled) 4.dp else 0.dp) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge, vertical = spaceSmall)) {
                if (showHandle) {
                    // The tap target spans the full width plus vertical padding around the bar, so
                    // it is much larger than the visible 4 dp handle.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { if (isSheetExpanded) onSheetCollapse() else onSheetExpand() }
                            .padding(vertical = spaceSmall),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The visible handle is 32 by 4 dp. Its 2 dp corner radius is half its
                        // height, which makes both ends fully round.
                        Box(
                            Modifier
                                .size(width = 32.dp, height = 4.dp)
                                .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(2.dp)),
                        )
                    }
                }
                // The content is drawn below the handle in the same column, so it shares the large
                // horizontal and small vertical padding.
                content()
            }
        }
    }
}
