/*
 * Serializable body whose op field defaults to "Deactivate", so it needs no constructor arguments.
 */
package brivaro.model

import kotlinx.serialization.Serializable

@Serializable
public data class DeactivateBrivaRoBody(
  val op: String = "Deactivate"
)
