package app.crypto

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts values that apps sharing [sharedSecret] publish: AES-GCM under a key derived from the
 * secret and the value's salt with PBKDF2. Inputs are Base64; null when anything fails to decode
 * or decrypt.
 */
open class Crypto(private val sharedSecret: String) {

    open fun decrypt(encryptedHardwareId: String?, bytesB64: String, ivB64: String): String? =
        runCatching {
            val decoder = Base64.getDecoder()
            val keySpec = PBEKeySpec(sharedSecret.toCharArray(), decoder.decode(bytesB64), 65_536, 256)
            val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).encoded
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, decoder.decode(ivB64)))
            String(cipher.doFinal(decoder.decode(encryptedHardwareId)), Charsets.UTF_8)
        }.getOrNull()
}
