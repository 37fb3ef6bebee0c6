package app.ui.components

import androidx.compose.foundation.layout.K_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import coil.request.NullRequestDataException
import e0.b_2

/**
 * Preview composables for error states and loading indicators.
 */
object ErrorPreviews {
    /**
     * Sample loading UI.
     */
    val loadingPreview: @Composable b_2.() -> Unit = {
        ImageComposables.LoadingIndicator(modifier = K_2.f(Modifier, 0f, 1, null))
    }

    /**
     * Sample error placeholder. Shows a distinct icon when the request had no data.
     */
    val errorPreview: @Composable b_2.(Throwable) -> Unit = { it: Throwable ->
        ImageComposables.Placeholder(
            modifier = K_2.f(Modifier, 0f, 1, null),
            drawableResource = if (it is NullRequestDataException)
                DrawableIds.imageMissing else DrawableIds.imageError
        )
    }
}
