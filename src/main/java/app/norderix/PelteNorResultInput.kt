/*
 * Setters that supply image bytes and a crop flag to a result use case.
 */
package app.norderix

interface PelteNorResultInput {
    fun setCropped(isCropped: Boolean?)
    fun setImage(image: ByteArray?)
}
