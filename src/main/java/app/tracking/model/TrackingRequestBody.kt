/*
 * A serializable request body that batches tracking events, each with a name, a timestamp and
 * string key-value parameters. The explicit serial names set the type identifiers that kotlinx
 * serialization uses, whatever this Kotlin package is.
 */
package app.tracking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.app.features.tracking.data.model.TrackingRequestBody")
data class TrackingRequestBody(
    val events: List<Event>,
) {
    @Serializable
    @SerialName("com.velrolio.app.features.tracking.data.model.TrackingRequestBody.Event")
    data class Event(
        val name: String,
        val parameters: List<Parameter>,
        val timestamp: Long,
    ) {
        @Serializable
        @SerialName("com.velrolio.app.features.tracking.data.model.TrackingRequestBody.Event.Parameter")
        data class Parameter(
            val key: String,
            val value: String,
        )
    }
}
