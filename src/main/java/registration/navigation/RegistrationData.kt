/*
 * Holds the registration answers collected screen by screen and lets navigation pass them between
 * routes as one JSON string argument. The companion's type map is supplied when registering routes
 * whose fields include RegistrationData, so navigation can turn it into bundle and route values
 * and back.
 */
package registration.navigation

import androidx.navigation.NavType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Every field has a default, so RegistrationData() is a valid starting state, and the default Json
 * skips default values, so a fresh instance encodes to {}.
 */
@Serializable
@SerialName("com.example.registration.navigation.RegistrationData")
data class RegistrationData(
    val salutation: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val country: String? = null,
    val birthday: String? = null,
    val registrationState: RegistrationState = RegistrationState.PENDING,
    val httpStatusCode: Int = 0
) {
    /**
     * Constants are serialized by name, such as PENDING.
     */
    @SerialName("com.example.registration.navigation.RegistrationData.RegistrationState")
    enum class RegistrationState {
        PENDING,
        SUCCESS,
        ERROR
    }

    companion object {
        // Nav type that carries RegistrationData as JSON in bundles and route arguments
        val navTypeMap = mapOf(
            typeOf<RegistrationData>() to object : NavType<RegistrationData>(false) {
                // Returns null when the bundle holds no string under the key; malformed JSON makes
                // decoding throw.
                override fun get(bundle: android.os.Bundle, key: String) =
                    bundle.getString(key)?.let { Json.decodeFromString(serializer(), it) }

                override fun put(bundle: android.os.Bundle, key: String, value: RegistrationData) {
                    bundle.putString(key, Json.encodeToString(serializer(), value))
                }

                override fun parseValue(value: String) = Json.decodeFromString(serializer(), value)

                // Uri.encode escapes braces, quotes and slashes so the JSON can sit inside a route
                // string.
                override fun serializeAsValue(value: RegistrationData): String {
                    return android.net.Uri.encode(Json.encodeToString(serializer(), value))
                }
            }
        )
    }
}
