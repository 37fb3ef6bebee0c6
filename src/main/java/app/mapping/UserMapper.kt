package app.mapping

import app.account.User
import app.user.model.NetworkUser

/**
 * A missing account id becomes an empty string. valueOf throws unless the status name matches an
 * AccountState constant.
 */
fun NetworkUser.toUser(): User {
    return User(
        id = this.accountId ?: "",
        accountState = User.AccountState.valueOf(this.signInStatus.name),
        null,
        customerId = this.customerId,
        null,
        salutation = this.salutation,
        firstName = this.firstName,
        lastName = this.lastName,
    )
}
