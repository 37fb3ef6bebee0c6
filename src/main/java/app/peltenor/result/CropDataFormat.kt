package app.peltenor.result

import com.velrolio.dococ.sdk.OnImageCroppedListener
import java.util.Locale

/**
 * Gets the original four pairs of x/y values from the given crop data formated as a string
 *
 * @return Formated string of x/y coordinates for x1, y1, x2, y2, x3, y3, x4, y4
 */
fun OnImageCroppedListener.CropData.originCornersToString() =
    listOf(originTopLeftX, originTopLeftY, originTopRightX, originTopRightY, originBottomRightX, originBottomRightY, originBottomLeftX, originBottomLeftY).joinToString(separator = ",") { it.toDecimalString() }

/**
 * Gets the modified four pairs of x/y values from the given crop data formated as a string
 *
 * @return Formated string of modified x/y coordinates for x1, y1, x2, y2, x3, y3, x4, y4
 */
fun OnImageCroppedListener.CropData.modifiedCornersToString() =
    listOf(modifiedTopLeftX, modifiedTopLeftY, modifiedTopRightX, modifiedTopRightY, modifiedBottomRightX, modifiedBottomRightY, modifiedBottomLeftX, modifiedBottomLeftY).joinToString(separator = ",") { it.toDecimalString() }

/**
 * Gets the relative shift from the given crop data formated as a string.
 *
 * @return Formated decimal value as string
 */
fun OnImageCroppedListener.CropData.relativeShiftToString() = relativeShift.toDecimalString()

/**
 * Represents a nullable decimal number as a string in a decimal format.
 *
 * @return Formated decimal value as string
 */
private fun Float?.toDecimalString() = "%.2f".format(Locale.ENGLISH, (this ?: 0f))
