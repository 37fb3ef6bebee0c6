/*
 * A serializable route carrying an error code and type; typeMap pairs the enum type with
 * NavType.EnumType so the graph can encode that argument.
 */
package navigation2

import androidx.navigation.NavType
import app.core.ui.Route
import app.playservices.PlayServicesErrorType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
internal data class PlayServicesErrorRoute(
    val errorCode: Int = 0,
    val errorType: PlayServicesErrorType,
) : Route {
    companion object {
        val typeMap = mapOf(
            typeOf<PlayServicesErrorType>() to NavType.EnumType(PlayServicesErrorType::class.java),
        )
    }
}
