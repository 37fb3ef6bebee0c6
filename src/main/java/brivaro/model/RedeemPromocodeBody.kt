/*
 * Serializable body that carries a single required promoCode string.
 */
package brivaro.model

import kotlinx.serialization.Serializable

@Serializable
public data class RedeemPromocodeBody(
  val promoCode: String
)
