/*
 * Hands out per-algorithm pools of JCA objects, building each pool once and keeping it in a
 * concurrent map keyed by algorithm name. Each getter wraps a factory that calls getInstance,
 * either with the configured provider or through the default lookup when provider is null. Mac and
 * MessageDigest pools reuse released instances, while the AlgorithmParameters pool builds a new
 * object on every acquire. Callers take an instance from the returned pool and hand it back
 * afterwards.
 */
package app.crypto2

import app.crypto2.ObjectPool.NewInstancePool
import app.crypto2.ObjectPool.SynchronizedPool
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Provider
import java.security.SecureRandom
import java.security.Signature
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac

internal class CryptoPrimitiveCache(
    private val provider: Provider?,
    private val secureRandom: SecureRandom,
) {

    private val cipherCache = ConcurrentHashMap<String, ObjectPool<Cipher>>()
    private val digestCache = ConcurrentHashMap<String, ObjectPool<MessageDigest>>()
    private val macCache = ConcurrentHashMap<String, ObjectPool<Mac>>()
    private val signatureCache = ConcurrentHashMap<String, ObjectPool<Signature>>()
    private val keyGeneratorCache = ConcurrentHashMap<String, ObjectPool<KeyGenerator>>()
    private val keyPairGeneratorCache = ConcurrentHashMap<String, ObjectPool<KeyPairGenerator>>()
    private val keyFactoryCache = ConcurrentHashMap<String, ObjectPool<KeyFactory>>()
    private val algorithmParametersCache = ConcurrentHashMap<String, ObjectPool<AlgorithmParameters>>()

    fun getAlgorithmParameters(algorithm: String): ObjectPool<AlgorithmParameters> {
        // getOrPut on a concurrent map may run this lambda more than once under a race, but only
        // one pool is stored; the lambda only builds a factory, so an extra run calls no
        // getInstance.
        return algorithmParametersCache.getOrPut(algorithm) {
            // NewInstancePool does no reuse: each getValue builds a fresh AlgorithmParameters, and
            // setValue discards it.
            NewInstancePool(provider.toInstantiate(
                { AlgorithmParameters.getInstance(algorithm) },
                { AlgorithmParameters.getInstance(algorithm, it) },
            ))
        }
    }

    fun getMac(algorithm: String): ObjectPool<Mac> {
        return macCache.getOrPut(algorithm) {
            // Mac instances are kept after release, so the same algorithm string always maps to
            // one shared bounded pool.
            SynchronizedPool(provider.toInstantiate(
                { Mac.getInstance(algorithm) },
                { Mac.getInstance(algorithm, it) },
            ))
        }
    }

    fun getMessageDigest(algorithm: String): ObjectPool<MessageDigest> {
        return digestCache.getOrPut(algorithm) {
            SynchronizedPool(provider.toInstantiate(
                { MessageDigest.getInstance(algorithm) },
                { MessageDigest.getInstance(algorithm, it) },
            ))
        }
    }

    // Uses the explicit provider when one is set, otherwise the default JCA lookup.
    private inline fun <T> Provider?.toInstantiate(
        crossinline instantiate: () -> T,
        crossinline instantiateWithProvider: (provider: Provider) -> T,
    ): () -> T {
        // The provider is captured once here, so the returned factory makes no null check per
        // call; with provider null, getMac("HmacSHA256") pools instances from
        // Mac.getInstance("HmacSHA256").
        val provider = this ?: return { instantiate() }
        return { instantiateWithProvider(provider) }
    }
}
