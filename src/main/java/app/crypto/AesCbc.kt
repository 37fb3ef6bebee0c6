package app.crypto

import crypto.provider.Algorithm
import crypto.provider.AlgorithmIdentifier

interface AesCbc : Algorithm {
    /**
     * Named companion lets AesCbc itself serve as its AlgorithmIdentifier.
     */
    companion object Instance : AlgorithmIdentifier<AesCbc>("AES-CBC")
}
