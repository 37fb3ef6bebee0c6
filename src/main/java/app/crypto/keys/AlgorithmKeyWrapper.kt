/*
 * Holds an algorithm name together with a function that turns a SecretKey into a K.
 */
package app.crypto.keys

import javax.crypto.SecretKey

class AlgorithmKeyWrapper<KF, K>(
    private val algorithm: String,
    private val keyWrapper: (SecretKey) -> K,
)
