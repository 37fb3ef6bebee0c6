package crypto.provider

import java.util.ServiceLoader

/** Collects the providers of all [ProviderFactory] services found on the classpath. */
public fun loadProviderLazies(): List<Lazy<CryptographyProvider>> =
    ServiceLoader.load(ProviderFactory::class.java, ProviderFactory::class.java.classLoader)
        .map { it.providerLazy }
