/*
 * Builds list rows as extensions on ListComponents, and both go through one private ListRow.
 * ListRow is a padded row that handles tap and long tap, draws the icon slot and then the caller's
 * content. articleCard fills the content with a title column and a trailing icon button; titledRow
 * fills it with one styled text. Both give their text weight(1f), which pushes any trailing part
 * to the row's end.
 */
package app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium

/**
 * A list entry with a leading icon, a title, an optional subtitle and a trailing icon button:
 * a tap on the row calls [onClick], a tap on the trailing icon [onDelete].
 */
@Composable
fun <T> ListComponents.articleCard(
    title: String,
    item: () -> T,
    modifier: Modifier = Modifier,
    icon: () -> Painter,
    trailingIcon: () -> Painter,
    onDelete: () -> Unit = {},
    subtitle: String? = null,
    onClick: () -> Unit = {},
) {
    // articleCard passes an empty long-tap action, so a long tap on it does nothing. The icon
    // painter is obtained by calling the icon lambda during composition.
    ListRow(modifier, onClick, {}, { Icon(icon(), contentDescription = null) }) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) {
                // The subtitle is drawn only when non-null, in a smaller style and the
                // onSurfaceVariant colour.
                Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // The button handles its own taps, so tapping it calls onDelete and not the row's onClick.
        IconButton(onClick = onDelete) { Icon(trailingIcon(), contentDescription = null) }
    }
}

/** A row with a leading icon and a (highlighted) text; tap and long tap have their own actions. */
@Composable
fun ListComponents.titledRow(
    text: AnnotatedString,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit = {},
    onClick: () -> Unit = {},
) {
    ListRow(modifier, onClick, onLongClick, icon) {
        Text(text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * The opt-in is required because combinedClickable carries the ExperimentalFoundationApi marker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListRow(
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    icon: @Composable () -> Unit,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) {
    // combinedClickable comes before padding, so the whole padded row is the touch target, not
    // just its content. spacedBy puts a medium gap between the icon and each content child.
    Row(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = spaceLarge, vertical = spaceMedium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spaceMedium),
    ) {
        // The icon is always the first child, before the content. titledRow's default icon
        // composes nothing.
        icon()
        content()
    }
}
