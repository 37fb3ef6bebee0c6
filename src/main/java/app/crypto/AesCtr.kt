/*
 * Declares the AES-CTR algorithm type, identified by its companion object.
 */
package app.crypto

import crypto.provider.CryptographyAlgorithm
import crypto.provider.AlgorithmIdentifier

interface AesCtr : CryptographyAlgorithm {
    companion object Instance : AlgorithmIdentifier<AesCtr>("AES-CTR")
}
