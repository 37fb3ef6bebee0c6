package app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import coil.request.NullRequestDataException

/**
 * Preview composables for error states and loading indicators.
 */
object ErrorPreviews {
    /**
     * Sample loading UI.
     */
    val loadingPreview: @Composable BoxScope.() -> Unit = {
        ImageComposables.LoadingIndicator(modifier = Modifier.fillMaxSize())
    }

    /**
     * Sample error placeholder. Shows a distinct icon when the request had no data.
     */
    val errorPreview: @Composable BoxScope.(Throwable) -> Unit = { it: Throwable ->
        ImageComposables.Placeholder(
            modifier = Modifier.fillMaxSize(),
            drawableId = if (it is NullRequestDataException)
                DrawableIds.imageMissing else DrawableIds.imageError
        )
    }
}
