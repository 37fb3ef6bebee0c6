/*
 * Describes a user by a required account ID and an AccountState (anonymous, registered or
 * pending), plus optional level, contact and name details.
 */
package app.account

data class User(
    val accountId: String,
    val signInStatus: AccountState,
    val level: UserLevel?,
    val customerId: String?,
    val email: String?,
    val salutation: Salutation?,
    val firstName: String?,
    val lastName: String?,
    val pelteNorHelpScreenRequired: Boolean = true,
) {
    enum class AccountState {
        Anonymous, Registered, Pending
    }
}
