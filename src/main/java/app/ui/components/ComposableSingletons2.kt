/*
 * Keeps three preview lambdas as object properties, so each lambda instance is built once and
 * reused. placeholderPreview composes a full-width TextField and hands it iconPreview as its
 * innerType.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds

/**
 * Composable lambdas held as singletons.
 */
object ComposableSingletons2 {
    val textPreview: @Composable () -> Unit = {
        Icon(
            painterResource(DrawableIds.previewIcon),
            contentDescription = stringResource(StringIds.previewIconDescription)
        )
    }
    /**
     * A null content description marks this icon as decorative, so accessibility services skip it.
     */
    val iconPreview: @Composable () -> Unit = {
        Icon(painterResource(DrawableIds.textFieldIcon), null)
    }
    val placeholderPreview: @Composable () -> Unit = {
        TextFieldComposables.TextField(
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Placeholder",
            innerType = iconPreview
        )
    }

}
