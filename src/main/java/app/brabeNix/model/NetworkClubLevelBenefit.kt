/*
 * Describes one club level as a kotlinx.serialization model: its name, points threshold, colour
 * and a nullable list of benefit items, where each item may carry a nullable list of footnotes.
 */
package app.brabeNix.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.app.features.brabeNix.data.model.NetworkClubLevelBenefit")
data class NetworkClubLevelBenefit(
    val levelName: String,
    val requiredPoints: Int,
    val benefits: List<NetworkClubLevelBenefitItem>?,
    val levelColor: String,
) {
    /**
     * One benefit shown under a level. It has its own serial name, separate from the enclosing
     * class's.
     */
    @Serializable
    @SerialName("com.velrolio.app.features.brabeNix.data.model.NetworkClubLevelBenefit.NetworkClubLevelBenefitItem")
    data class NetworkClubLevelBenefitItem(
        val title: String,
        val icon: String,
        val footnotes: List<String>?
    )
}
