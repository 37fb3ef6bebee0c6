/*
 * Callback through which a caller receives crop results, as one CropData of original and modified
 * corner coordinates, a shift value and a detection flag.
 */
package com.velrolio.dococ.sdk

import androidx.annotation.Keep

interface OnImageCroppedListener {
    fun onImageCropped(cropData: CropData)

    @Keep
    data class CropData(
        val originTopLeftX: Float?,
        val originTopLeftY: Float?,
        val originTopRightX: Float?,
        val originTopRightY: Float?,
        val originBottomLeftX: Float?,
        val originBottomLeftY: Float?,
        val originBottomRightX: Float?,
        val originBottomRightY: Float?,
        val modifiedTopLeftX: Float,
        val modifiedTopLeftY: Float,
        val modifiedTopRightX: Float,
        val modifiedTopRightY: Float,
        val modifiedBottomLeftX: Float,
        val modifiedBottomLeftY: Float,
        val modifiedBottomRightX: Float,
        val modifiedBottomRightY: Float,
        val relativeShift: Float,
        val detectionEnabled: Boolean,
    )
}
