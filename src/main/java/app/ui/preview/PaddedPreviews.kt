/*
 * Holds a composable lambda that passes its X0_2 argument to PaddedContainer.render as padding
 * values, at full width.
 */
package app.ui.preview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.PaddedContainer
import y0.X0_2

object PaddedPreviews {
    val paddedContent: @Composable (X0_2) -> Unit = {
        PaddedContainer.render(
            paddingValues = it,
            modifier = Modifier.fillMaxWidth(),
        )
    }

}
