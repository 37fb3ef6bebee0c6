/*
 * Adds a String extension that hashes the string to a hex SHA-256 digest through StringCodec.
 */
package app.codec

fun String.encode(): String {
    return StringCodec.encode(this)
}
