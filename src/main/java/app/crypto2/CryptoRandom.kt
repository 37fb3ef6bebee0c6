/*
 * Builds a cryptography provider backed by a SecureRandom and keeps a lazily created shared
 * instance that uses the default random source.
 */
package app.crypto2

import crypto.provider.CryptographyProvider
import crypto.random.CryptographyRandom
import crypto.random.toSecureRandom
import java.security.SecureRandom

/**
 * Kotlin's default lazy is synchronized, so the provider is built once even if first accessed
 * concurrently.
 */
val cryptoRandomLazy: Lazy<CryptographyProvider> = lazy { CryptographyProvider.createCryptoRandom() }

internal fun CryptographyProvider.Companion.createCryptoRandom(
    cryptographyRandom: CryptographyRandom = CryptographyRandom.Default,
): CryptographyProvider {
    // Adapts the given random with toSecureRandom and passes it to wrapSecureRandom.
    return wrapSecureRandom(secureRandom = cryptographyRandom.toSecureRandom())
}

internal fun CryptographyProvider.Companion.wrapSecureRandom(secureRandom: SecureRandom): CryptographyProvider {
    // no explicit JCA provider: the default lookup is used
    return JavaCryptographyProvider(null, secureRandom)
}
