/*
 * Serializable user record in which only accountId and signInStatus lack defaults, while
 * customerId, salutation and the name fields fall back to null when absent.
 */
package app.user.model

import app.account.Salutation
import kotlinx.serialization.Serializable

@Serializable
data class NetworkUser(
  val accountId: String?,
  val signInStatus: SignInStatus,
  val customerId: String? = null,
  val salutation: Salutation? = null,
  val firstName: String? = null,
  val lastName: String? = null,
) {

  @Serializable
  enum class SignInStatus {
    Anonymous,
    Registered,
    Pending,
  }
}
