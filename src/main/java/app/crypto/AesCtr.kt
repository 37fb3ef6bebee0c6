package app.crypto

import crypto.provider.Algorithm
import crypto.provider.AlgorithmIdentifier

interface AesCtr : Algorithm {
    /**
     * Named companion lets AesCtr itself serve as its AlgorithmIdentifier.
     */
    companion object Instance : AlgorithmIdentifier<AesCtr>("AES-CTR")
}
