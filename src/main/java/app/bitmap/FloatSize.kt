package app.bitmap

/**
 * Describes the size of an object as a float
 *
 * @param width The object's [width]
 * @param height The object's [height]
 */
data class FloatSize(
    val width: Float,
    val height: Float
) {
    /**
     * The output starts with Size, not with FloatSize as the data class default would.
     */
    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
