/*
 * Serializable set of the two failure kinds that decide the error screen's texts and button
 * actions.
 */
package app.playservices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.playServices.PlayServicesErrorType")
enum class PlayServicesErrorType {
    PlayServicesUnavailable,
    PlayServiceModuleDownloadFailed
}
