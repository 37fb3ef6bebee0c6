package app.crypto

import crypto.provider.Algorithm
import crypto.provider.AlgorithmIdentifier

interface Hmac : Algorithm {
    /**
     * Named companion lets Hmac itself serve as its AlgorithmIdentifier.
     */
    companion object Instance : AlgorithmIdentifier<Hmac>("HMAC")
}
