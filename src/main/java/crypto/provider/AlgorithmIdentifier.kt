/*
 * Typed algorithm key: its type parameter sets the algorithm type that provider lookups return.
 */
package crypto.provider

public abstract class AlgorithmIdentifier<A : CryptographyAlgorithm>(private val name: String)
