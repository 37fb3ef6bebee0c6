/*
 * Single-entry key provider whose key is predict_ plus its lowercased name.
 */
package app.predict

import app.keys.KeyProvider
import java.util.Locale

enum class PredictServiceUrl : KeyProvider {
    PREDICT_SERVICE_URL;

    override val key: String
        get() = "predict_${name.lowercase(Locale.getDefault())}"
}
