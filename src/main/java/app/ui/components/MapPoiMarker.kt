/*
 * Shows a map POI as a Coil image loaded from its first image URL, with a coloured placeholder as
 * the fallback. On error the branch depends on whether the POI had images, so type-specific
 * placeholders appear only for POIs without any.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.poi3.Poi
import app.poi3.PoiInfo.PoiType
import app.resources.R
import coil.request.ImageRequest
import Vf.typeTitleRes

object MapPoiMarker {
    @Composable
    fun renderMarker(
        poi: Poi,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1f,
        colorFilter: ColorFilter? = null,
    ) {
        val context = LocalContext.current
        ImageComposables.RequestImage(
            imageRequest = { buildImageRequest(context, poi) },
            contentDescription = poi.name,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            success = { painter ->
                Image(
                    painter = painter,
                    contentDescription = poi.name,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            error = {
                val hasImages = poi.images.isNotEmpty()
                if (!hasImages) {
                    // No images means the request had no URL; the icon is drawn in white on a
                    // colour chosen by type.
                    val typeColorArgb = poi.type.colorForWrapper()
                    // Parking gets its own drawable, and every other type uses the resource
                    // returned by typeTitleRes.
                    val iconRes = if (poi.type == PoiType.Parking) {
                        R.drawable.ic_parking
                    } else {
                        poi.type.typeTitleRes()
                    }
                    ImageComposables.Placeholder(
                        drawableId = iconRes,
                        color = Color(0xFFFFFFFF),
                        backgroundColor = typeColorArgb,
                    )
                } else {
                    // Images exist but the first failed to load, so a generic placeholder without
                    // type colour is shown.
                    ImageComposables.Placeholder()
                }
            },
        )
    }

    /**
     * With an empty image list the data is null, which Coil reports as an error.
     */
    private fun buildImageRequest(
        context: Context,
        poi: Poi,
    ): ImageRequest =
        ImageRequest
            .Builder(context = context)
            .data(poi.images.firstOrNull()?.url)
            .build()

    // Placeholder background color per POI type
    @Composable
    private fun PoiType.colorForWrapper(): Color =
        when (this) {
            // Only Parking and ChargingStation have their own colours; every other type shares the
            // fallback.
            PoiType.Parking -> Color(0xFF324F74)
            PoiType.ChargingStation -> Color(0xFF5D8965)
            else -> Color(0xFF776E64)
        }

}
