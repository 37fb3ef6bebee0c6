/*
 * Holds a crop quad together with the image size it was measured on, and converts it between
 * forms. It can go into a Parcel, into a comma-separated string that encode2 URI-encodes and parse
 * reads back, into PointF sets in pixels or normalized units, or into a copy rescaled to another
 * size. The Parcel write and read, and the string encode and parse, all share one ten-field order:
 * the corners as x,y pairs from top-left, top-right, bottom-left to bottom-right, then width and
 * height.
 */
package com.velrolio.dococ.sdk.ui

import android.graphics.PointF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlin.math.abs
import kotlin.math.hypot

// Corners of a crop area in pixels of an image of the given size
data class CropImageData(
    val topLeftX : Float = 0f,
    val topLeftY : Float = 0f,
    val topRightX : Float = 0f,
    val topRightY : Float = 0f,
    val bottomLeftX : Float = 0f,
    val bottomLeftY : Float = 0f,
    val bottomRightX : Float = 0f,
    val bottomRightY : Float = 0f,
    val width: Int = 0,
    val height: Int = 0
): Parcelable {
    class CropImageDataCreator : Parcelable.Creator<CropImageData> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, so a change to either
         * order must be made to both.
         */
        override fun createFromParcel(parcel: Parcel): CropImageData {
            return CropImageData(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CropImageData?> {
            return arrayOfNulls(size)
        }
    }

    companion object CropImageDataSerializer {
        @JvmField
        val CREATOR: Parcelable.Creator<CropImageData> = CropImageDataCreator()

        data class Points(val topLeft: PointF, val topRight: PointF, val bottomLeft: PointF, val bottomRight: PointF);

        /**
         * Expects the plain comma form of ten values, so a string from encode2 must be URI-decoded
         * first. Fewer than ten parts throws an index error, and a non-numeric part throws
         * NumberFormatException.
         */
        fun parse(query: String): CropImageData {
            val parts = query.split(",")
            return CropImageData(
                parts[0].toFloat(),
                parts[1].toFloat(),
                parts[2].toFloat(),
                parts[3].toFloat(),
                parts[4].toFloat(),
                parts[5].toFloat(),
                parts[6].toFloat(),
                parts[7].toFloat(),
                parts[8].toInt(),
                parts[9].toInt()
            )
        }

        /**
         * Joins the ten fields with commas, then URI-encodes the whole text, so the commas become
         * escapes and the result can sit inside a route query.
         */
        fun encode2(cropImageData: CropImageData): String {
            val url = listOf<Any>(
                cropImageData.topLeftX,
                cropImageData.topLeftY,
                cropImageData.topRightX,
                cropImageData.topRightY,
                cropImageData.bottomLeftX,
                cropImageData.bottomLeftY,
                cropImageData.bottomRightX,
                cropImageData.bottomRightY,
                cropImageData.width,
                cropImageData.height
            ).joinToString(",")
            return Uri.encode(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(topLeftX)
        dest.writeFloat(topLeftY)
        dest.writeFloat(topRightX)
        dest.writeFloat(topRightY)
        dest.writeFloat(bottomLeftX)
        dest.writeFloat(bottomLeftY)
        dest.writeFloat(bottomRightX)
        dest.writeFloat(bottomRightY)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    /**
     * Averages the straight-line shift of the four matching corners and divides it by half the
     * diagonal of this image. For example, a 300x400 image has a diagonal of 500, halved to 250,
     * and every corner shifted by 25 pixels gives 25/250 = 0.1. Only this instance's width and
     * height are used.
     */
    fun distanceTo(other: CropImageData): Float {
        val dTL = hypot((topLeftX - other.topLeftX).toDouble(), (topLeftY - other.topLeftY).toDouble())
        val dTR = hypot((topRightX - other.topRightX).toDouble(), (topRightY - other.topRightY).toDouble())
        val dBL = hypot((bottomLeftX - other.bottomLeftX).toDouble(), (bottomLeftY - other.bottomLeftY).toDouble())
        val dBR = hypot((bottomRightX - other.bottomRightX).toDouble(), (bottomRightY - other.bottomRightY).toDouble())
        val averageDistance = 0.25 * (abs(dTL) + abs(dTR) + abs(dBL) + abs(dBR))
        val normalization = 0.5 * hypot(width.toDouble(), height.toDouble())
        return averageDistance.toFloat() / normalization.toFloat()
    }

    fun toPoints(): CropImageDataSerializer.Points {
        return CropImageDataSerializer.Points(PointF(topLeftX, topLeftY), PointF(topRightX, topRightY), PointF(bottomLeftX, bottomLeftY), PointF(bottomRightX, bottomRightY));
    }

    fun toNormalizedPoints(): CropImageDataSerializer.Points {
        // Divides by the larger side so both axes share one factor and the aspect ratio is kept.
        // For example, 2000x1000 gives a scale of 1/2000, and (1000, 500) becomes (0.5, 0.25).
        val scale = if (width > height) {
            1 / width.toFloat()
        } else {
            1 / height.toFloat()
        }
        return CropImageDataSerializer.Points(PointF(topLeftX * scale, topLeftY * scale), PointF(topRightX * scale, topRightY * scale), PointF(bottomLeftX * scale, bottomLeftY * scale), PointF(bottomRightX * scale, bottomRightY * scale));
    }

    /**
     * X and Y are scaled separately, so a change of aspect ratio stretches the quad. For example,
     * going from 1000x500 to 500x500 halves every x and leaves y as it is. The parameters shadow
     * the fields, hence this.width and this.height for the old size.
     */
    fun scaleTo(width: Int, height: Int): CropImageData {
        val scaleX = width.toFloat() / this.width
        val scaleY = height.toFloat() / this.height
        return CropImageData(
            topLeftX = topLeftX * scaleX,
            topLeftY = topLeftY * scaleY,
            topRightX = topRightX * scaleX,
            topRightY = topRightY * scaleY,
            bottomLeftX = bottomLeftX * scaleX,
            bottomLeftY = bottomLeftY * scaleY,
            bottomRightX = bottomRightX * scaleX,
            bottomRightY = bottomRightY * scaleY,
            width = width,
            height = height
        )
    }
}
