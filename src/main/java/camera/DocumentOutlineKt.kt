/*
 * Converts a detected outline into crop overlay data, with the outline's scale factor divided out
 * of both the corner coordinates and the frame size.
 */
package camera

import com.velrolio.dococ.sdk.ui.CropImageData

/**
 * Converts the normalized form of a [DocumentOutline] to a [CropImageData].
 */
fun DocumentOutline.toOverlayOutline() =
    normalized.let {
        // Width and height come from the normalized sourceSize, so they share the corners' scale.
        // For example, scale 0.5 with a 640-wide source gives width 1280.
        CropImageData(
            topLeftX = it.topLeft.x,
            topLeftY = it.topLeft.y,
            topRightX = it.topRight.x,
            topRightY = it.topRight.y,
            bottomLeftX = it.bottomLeft.x,
            bottomLeftY = it.bottomLeft.y,
            bottomRightX = it.bottomRight.x,
            bottomRightY = it.bottomRight.y,
            width = it.sourceSize.width,
            height = it.sourceSize.height,
        )
    }
