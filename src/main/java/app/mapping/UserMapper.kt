/*
 * Maps a network user to the domain user; level and email are always left null.
 */
package app.mapping

import app.account.User
import app.user.model.NetworkUser

fun NetworkUser.toUser(): User {
    // The sign-in state is matched by enum name, so valueOf throws if the two enums' names differ.
    return User(
        accountId = this.accountId ?: "",
        signInStatus = User.AccountState.valueOf(this.signInStatus.name),
        level = null,
        customerId = this.customerId,
        email = null,
        salutation = this.salutation,
        firstName = this.firstName,
        lastName = this.lastName,
    )
}
