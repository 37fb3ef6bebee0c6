/*
 * Abstract base holding a Key and an algorithm label that defaults to the key's own algorithm.
 */
package app.crypto.keys

import java.security.Key

abstract class PEMKey<KF>(
    private val key: Key,
    private val pemAlgorithm: String = key.algorithm,
)
