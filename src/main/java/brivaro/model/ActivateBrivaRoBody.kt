/*
 * Serializable body whose op field defaults to "Activate", so it needs no constructor arguments.
 */
package brivaro.model

import kotlinx.serialization.Serializable

@Serializable
public data class ActivateBrivaRoBody(
  val op: String = "Activate"
)
