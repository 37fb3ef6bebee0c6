/*
 * Serializable error payload with a required cause string and a message that may be null.
 */
package brivaro.model

import kotlinx.serialization.Serializable

@Serializable
public data class ErrorBody(
  val cause: String,
  val message: String?
)
