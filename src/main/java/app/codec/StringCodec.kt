/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hex.
 */
package app.codec

import okio.ByteString

object StringCodec {
    fun encode(value: String): String {
        return ByteString.of(
            *value.encodeToByteArray().copyOf()
        ).sha256().hex()
    }
}
