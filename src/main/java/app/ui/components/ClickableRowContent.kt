/*
 * Builds one list row from caller-supplied parts: a leading composable, a weighted label and a
 * trailing composable, laid out side by side inside ListComponents.clickableBoxEntry. The generic
 * T links the two callbacks, since onClick produces a T and onValueChange accepts one. Both are
 * handed unchanged to clickableBoxEntry together with modifier and enabled, so how a click becomes
 * a value change is decided there.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import theme.Typography

class ClickableRowContent<T>(
    private val onClick: () -> T,
    private val onValueChange: (T) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val leading: @Composable () -> Unit,
    private val label: String,
    private val maxLines: Int,
    private val trailing: @Composable () -> Unit
) {

    /**
     * The Content-function of the [ClickableRowContent].
     */
    @Composable
    fun Content() {
        // The caller's modifier goes to the outer entry while the inner Row gets a fresh Modifier,
        // so size or padding set by the caller applies to the whole clickable area.
        ListComponents.clickableBoxEntry(
            modifier = modifier,
            enabled = enabled,
            onClick = onClick,
            onValueChange = onValueChange
        ) {
            // The row is at least 40dp tall even when the leading part, the label and the trailing
            // part are all shorter, and each child is centred vertically.
            Row(
                modifier = Modifier
                    .heightIn(min = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(spaceLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leading()
                // Weight 1f lets the label take only the width the leading and trailing parts
                // leave. With softWrap off, a long line is not wrapped but cut with an ellipsis at
                // that width.
                Text(
                    modifier = Modifier.weight(weight = 1f),
                    text = label,
                    color = Color.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    softWrap = false,
                    style = Typography.sublineStyle(MaterialTheme.typography),
                )
                trailing()
            }
        }
    }
}
