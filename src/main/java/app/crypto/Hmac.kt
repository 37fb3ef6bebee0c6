/*
 * Declares the HMAC algorithm type, identified by its companion object.
 */
package app.crypto

import crypto.provider.CryptographyAlgorithm
import crypto.provider.AlgorithmIdentifier

interface Hmac : CryptographyAlgorithm {
    companion object Instance : AlgorithmIdentifier<Hmac>("HMAC")
}
