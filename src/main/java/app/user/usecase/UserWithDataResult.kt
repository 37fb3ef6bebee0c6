/*
 * Holds a user result and a data result as two separate Resource values.
 */
package app.user.usecase

import app.account.User
import app.core.Resource

data class UserWithDataResult<T>(
    val user: Resource<User>,
    val dataResult: Resource<T>
)
