/*
 * Exposes the shared cryptoRandomLazy through ProviderFactory, returning the same Lazy on every
 * read.
 */
package app.crypto2

import crypto.provider.CryptographyProvider
import crypto.provider.ProviderFactory

internal class CryptoRandomProvider : ProviderFactory {
    override val providerLazy: Lazy<CryptographyProvider>
        get() = cryptoRandomLazy
}
