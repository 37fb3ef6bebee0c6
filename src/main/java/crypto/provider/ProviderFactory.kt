/*
 * Services found through ServiceLoader supply each provider lazily, so nothing is created until it
 * is first used.
 */
package crypto.provider

public interface ProviderFactory {
    public val providerLazy: Lazy<CryptographyProvider>
}
