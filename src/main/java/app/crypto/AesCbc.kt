/*
 * Declares the AES-CBC algorithm type, identified by its companion object.
 */
package app.crypto

import crypto.provider.CryptographyAlgorithm
import crypto.provider.AlgorithmIdentifier

interface AesCbc : CryptographyAlgorithm {
    companion object Instance : AlgorithmIdentifier<AesCbc>("AES-CBC")
}
