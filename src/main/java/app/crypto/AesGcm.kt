package app.crypto

import crypto.provider.Algorithm
import crypto.provider.AlgorithmIdentifier

public interface AesGcm : Algorithm {
    /**
     * Named companion lets AesGcm itself serve as its AlgorithmIdentifier.
     */
    public companion object Instance : AlgorithmIdentifier<AesGcm>("AES-GCM")
}
