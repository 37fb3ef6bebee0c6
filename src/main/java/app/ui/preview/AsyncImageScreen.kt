/*
 * Shows one image in each of four states (loading, success, empty and error) in a centered, padded
 * column, with a text label above each image. Every image shares one remembered 4:3 full-width
 * modifier. RequestImage receives a lambda that builds a Coil ImageRequest from the current
 * Context, while UrlImage receives a plain URL or null. The request builders are private top-level
 * functions, so the lambdas only capture the Context.
 */
package app.ui.preview

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.core.ui.spaceLarge
import app.ui.components.ImageComposables
import app.ui.components.TextComposables
import coil.request.ImageRequest
import androidx.compose.foundation.layout.Arrangement

@Composable
fun loadingStates() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Create modifier once and reuse
        val imageModifier = remember { Modifier.fillMaxWidth().aspectRatio(4f / 3f) }

        // 1. Loading State
        TextComposables.showText("Loading State")
        // The request is built with null data, and error content is passed, so a failed load here
        // shows ImageErrorHolder.errorContent.
        ImageComposables.RequestImage(
            imageRequest = { buildEmptyImageRequest(context) },
            contentDescription = "",
            modifier = imageModifier,
            error = ImageErrorHolder.errorContent
        )

        // 2. Success State - Valid image URL
        TextComposables.showText("Success State")
        // A remote URL that is expected to load and show the success state.
        ImageComposables.UrlImage(
            url = "https://picsum.photos/400/300", // remote placeholder image for testing
            contentDescription = "",
            modifier = imageModifier
        )

        // 3. Empty State - Null URL
        TextComposables.showText("Empty State")
        // Passing null as the URL gives UrlImage no source, which is what the empty-state sample
        // relies on.
        ImageComposables.UrlImage(
            url = null,
            contentDescription = "",
            modifier = imageModifier
        )

        // 4. Error State - Invalid URL
        TextComposables.showText("Error State")
        // This reads the same composition local as context above, so it yields the same Context.
        val errorContext = LocalContext.current
        // No error content is passed here, so the failure shows whatever RequestImage renders without
        // one.
        ImageComposables.RequestImage(
            imageRequest = {  buildRemoteImageRequest(errorContext) },
            contentDescription = "",
            modifier = imageModifier
        )
    }
}

// Helper functions to create ImageRequest instances outside of @Composable functions
private fun buildEmptyImageRequest(context: Context): ImageRequest =
    ImageRequest.Builder(context)
        .data(null)
        .build()


/**
 * The host differs from the success sample's host, and per the Error State label this request is
 * expected to fail.
 */
private fun buildRemoteImageRequest(context: Context): ImageRequest =
    ImageRequest.Builder(context)
        .data("https://picsum.photosss/400/300")
        .build()
