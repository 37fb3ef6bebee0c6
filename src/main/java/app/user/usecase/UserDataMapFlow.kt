/*
 * A Flow wrapper that, on every collect, collects the wrapped pair flow through a
 * UserDataMapCollector, so downstream receives UserWithDataResult emissions.
 */
package app.user.usecase

import app.account.User
import app.core.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataMapFlow<T>(
    private val flow: Flow<Resource<Pair<Resource<User>, Resource<T>>>>,
) : Flow<Resource<UserWithDataResult<T>>> {
    override suspend fun collect(collector: FlowCollector<Resource<UserWithDataResult<T>>>) {
        this.flow.collect(
            UserDataMapCollector(collector)
        )
    }
}
