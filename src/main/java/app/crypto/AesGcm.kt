/*
 * Declares the public AES-GCM algorithm type, identified by its companion object.
 */
package app.crypto

import crypto.provider.CryptographyAlgorithm
import crypto.provider.AlgorithmIdentifier

public interface AesGcm : CryptographyAlgorithm {
    public companion object Instance : AlgorithmIdentifier<AesGcm>("AES-GCM")
}
