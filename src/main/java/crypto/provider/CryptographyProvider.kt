package crypto.provider

/**
 * A connection to a cryptography provider. This connection allows retrieving algorithms that have been implemented
 * within this provider.
 *
 * Algorithms are looked up by their [identifier][AlgorithmIdentifier].
 */
public abstract class CryptographyProvider {

    /**
     * Returns the algorithm for the given [identifier] or null if the provider does not support the
     * requested algorithm.
     */
    public abstract fun <A : CryptographyAlgorithm> findProvider(identifier: AlgorithmIdentifier<A>): A?

    /**
     * Returns the algorithm for the given [identifier] or throws [IllegalStateException] if the
     * provider does not support the requested algorithm.
     */
    public open fun <A : CryptographyAlgorithm> requireProvider(identifier: AlgorithmIdentifier<A>): A =
        findProvider(identifier) ?: throw IllegalStateException("Algorithm not found: $identifier")

    public object ProviderRegistry {
        // Factories are collected when the registry is first used, but no provider is created yet.
        private val providerLazies = loadProviderLazies().toMutableList()

        // Walks a copy of the list, and each provider is created only when the sequence reaches
        // it.
        internal fun getProviders(): Sequence<CryptographyProvider> =
            providerLazies.toList().asSequence().map(Lazy<CryptographyProvider>::value)
    }

    public companion object {
        /**
         * Resolved once: the first registered provider wins. If the registry is empty, reading
         * Default throws.
         */
        private val defaultProviderLazy = lazy {
            ProviderRegistry.getProviders().firstOrNull()
                ?: error("No providers registered. Please provide a dependency or register provider explicitly")
        }

        /** The first provider found in [ProviderRegistry]. */
        public val Default: CryptographyProvider
            get() = defaultProviderLazy.value
    }
}
