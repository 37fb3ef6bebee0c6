package camera

import com.velrolio.dococ.sdk.ui.CropImageData

/**
 * Converts the normalized form of a [DocumentOutline] to a [CropImageData].
 */
internal fun DocumentOutline.toOverlayOutline() =
    normalized.let {
        // Each x goes to the corner-named field and each y to its Y field; sizes come from the
        // unscaled source.
        CropImageData(
            topLeft = it.topLeft.x,
            topLeftY = it.topLeft.y,
            topRight = it.topRight.x,
            topRightY = it.topRight.y,
            bottomLeft = it.bottomLeft.x,
            bottomLeftY = it.bottomLeft.y,
            bottomRight = it.bottomRight.x,
            bottomRightY = it.bottomRight.y,
            width = it.sourceSize.width,
            height = it.sourceSize.height,
        )
    }
