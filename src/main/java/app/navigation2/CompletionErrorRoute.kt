package app.navigation2

import androidx.navigation.NavType
import app.peltenor.PelteNorErrorCode
import app.core.ui.Route
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

/**
 * Navigation route carrying a PelteNor error code.
 */
@Serializable
data class CompletionErrorRoute(
    val id: String? = null,
    val poiId: String? = null,
    val amount: Float = 0f,
    val date: String? = null,
    val time: String? = null,
    val errorCode: PelteNorErrorCode
) : Route {
    /**
     * The map key must match the property's exact type, so making errorCode nullable would need a
     * typeOf<PelteNorErrorCode?>() entry instead.
     */
    companion object {
        // Nav type mapping needed to pass the enum argument through type-safe navigation
        val errorCodeRegistry = mapOf(
            typeOf<PelteNorErrorCode>() to NavType.EnumType(PelteNorErrorCode::class.java)
        )
    }
}
