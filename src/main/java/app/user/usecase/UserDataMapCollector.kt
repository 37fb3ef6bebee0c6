/*
 * Adapts a downstream collector so it accepts paired results: each incoming Resource holding a
 * pair of user and data results is unpacked and emitted downstream as a UserWithDataResult.
 */
package app.user.usecase

import app.account.User
import app.core.Resource
import app.core.withData
import kotlinx.coroutines.flow.FlowCollector

class UserDataMapCollector<T>(
    private val collector: FlowCollector<Resource<UserWithDataResult<T>>>,
) : FlowCollector<Resource<Pair<Resource<User>, Resource<T>>>> {
    override suspend fun emit(value: Resource<Pair<Resource<User>, Resource<T>>>) {
        // Each emission must carry both results; a null pair throws
        // NullPointerException.
        val userResult = value.data?.first!!
        val dataResult = value.data?.second!!
        // The incoming outer value, not a new Resource, is given the combined data via withData.
        collector.emit(
            value.withData(
                data = UserWithDataResult(
                    user = userResult,
                    dataResult = dataResult,
                )
            )
        )
    }
}
