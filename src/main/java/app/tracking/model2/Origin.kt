/*
 * Lists six fixed origin values; they serialize by constant name under an explicit serial name
 * that differs from this package.
 */
package app.tracking.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.app.features.tracking.domain.model.events.Origin")
enum class Origin {
    Club,
    Dashboard,
    Deals,
    Map,
    OnlineShop,
    Poi
}
