/*
 * Serializable live utilization level of one POI, keyed by its id, either Low or High.
 */
package app.pois

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLiveUtilization(
    val poiId: String,
    val status: Status
) {

    @Serializable
    enum class Status {
        Low,
        High
    }

}
