/*
 * Wraps Compose image drawing and Coil's async loading in composables that share one loading,
 * success and error flow. UrlImage and BytesImage each build a Coil ImageRequest from the current
 * Context and hand it, as a lambda, to RequestImage. RequestImage passes the request to
 * SubcomposeAsyncImage and routes its three states to caller slots. By default those slots show
 * LoadingIndicator while loading, PainterImage on success and Placeholder on error.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.core.ui.DrawableIds
import app.core.ui.isDarkTheme
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import theme.tagBackground
import theme.tagTextColor

/**
 * Member functions are capitalized like composables, which the function naming lint check would
 * otherwise flag.
 */
@Suppress("FunctionName")
object ImageComposables {

    @Composable
    fun Placeholder(
        modifier: Modifier = Modifier,
        drawableId: Int = DrawableIds.placeholder,
        color: Color = MaterialTheme.colorScheme.tagTextColor(),
        backgroundColor: Color = MaterialTheme.colorScheme.tagBackground()
    ) {
        // The default colors come from the theme's tag color helpers, so an unstyled placeholder
        // matches tag styling.
        ProgressRing.Composable(drawableId, modifier, background = backgroundColor, tint = color)
    }

    @Composable
    fun LoadingIndicator(modifier: Modifier = Modifier) {
        // The track is plain white in light theme but drops to 25% alpha in dark theme, so it does
        // not glare against a dark background.
        CircularProgressIndicator(
            modifier = modifier,
            color = MaterialTheme.colorScheme.tagTextColor(),
            trackColor = Color.White.copy(alpha = if (isDarkTheme()) 0.25f else 1.0f)
        )
    }

    @Composable
    fun PainterImage(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null
    ) {
        // Arguments are positional and rely on Image's parameter order: painter, description,
        // modifier, alignment, scale, alpha, filter.
        Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
    }

    @Composable
    fun RequestImage(
        imageRequest: () -> ImageRequest,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null,
        loading: @Composable BoxScope.() -> Unit = { LoadingIndicator() },
        success: @Composable BoxScope.(Painter) -> Unit = {
            PainterImage(it, contentDescription, Modifier.fillMaxSize(), alignment, contentScale, alpha, colorFilter)
        },
        error: @Composable BoxScope.(Throwable) -> Unit = { Placeholder() }
    ) {
        // The request lambda is invoked on every composition of this function. The slot adapters
        // unwrap Coil's state objects: success receives its painter and error receives the
        // result's throwable. The default success slot fills the box and reapplies alignment,
        // scale, alpha and color filter to the drawn image.
        SubcomposeAsyncImage(
            model = imageRequest(),
            contentDescription = contentDescription,
            modifier = modifier,
            loading = { loading() },
            success = { success(it.painter) },
            error = { error(it.result.throwable) },
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    @Composable
    fun UrlImage(
        url: String?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null
    ) {
        // The context is read here because the request lambda is not composable and cannot read
        // LocalContext itself.
        val context = LocalContext.current
        RequestImage(
            { buildImageRequest(context, url) },
            contentDescription, modifier, alignment, contentScale, alpha, colorFilter
        )
    }

    @Composable
    fun BytesImage(
        bytes: ByteArray,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null
    ) {
        val context = LocalContext.current
        RequestImage(
            { buildBytesRequest(context, bytes) },
            contentDescription, modifier, alignment, contentScale, alpha, colorFilter
        )
    }

    private fun buildImageRequest(context: Context, url: String?): ImageRequest {
        // A null url is passed to data unchanged; Coil treats null data as a failed request, so
        // the error slot shows.
        return ImageRequest.Builder(context).data(url).build()
    }

    /**
     * The bytes are already in memory, so disk caching is turned off and loading runs on the IO
     * dispatcher.
     */
    private fun buildBytesRequest(context: Context, bytes: ByteArray): ImageRequest {
        return ImageRequest.Builder(context)
            .data(bytes)
            .diskCachePolicy(CachePolicy.DISABLED)
            .dispatcher(Dispatchers.IO)
            .build()
    }

}
