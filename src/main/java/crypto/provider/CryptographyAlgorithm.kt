package crypto.provider

/**
 * An algorithm a provider implements, looked up by its [AlgorithmIdentifier].
 */
public interface CryptographyAlgorithm
